// Stand-in for a library's keyed effect: launch runs the effect with the keys whenever they change.
package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

class KeyedEffect {
    @Composable
    fun launch(keys: Array<Any?>, effect: (Array<Any?>) -> Unit) {
        LaunchedEffect(*keys) { effect(keys) }
    }
}
