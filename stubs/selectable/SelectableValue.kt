// Stand-in for a library's selectable value, held as Compose state.
package selectable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class SelectableValue(initial: Any?) {
    var value by mutableStateOf(initial)
}
