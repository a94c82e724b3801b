// Stand-in for a library's keyed effect (obfuscated g0.q2_2): b runs the effect with the keys
// whenever they change.
package g0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

class q2_2 {
    @Composable
    fun b(keys: Array<Any?>, effect: (Array<Any?>) -> Unit) {
        LaunchedEffect(*keys) { effect(keys) }
    }
}
