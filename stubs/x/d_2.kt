// Stand-in for a library's selectable value (obfuscated x.d_2), held as Compose state.
package x

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class d_2(initial: Any?) {
    var value by mutableStateOf(initial)
}
