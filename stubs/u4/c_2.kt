// Stand-in for a lifecycle library's event effect (obfuscated u4.c_2): while composed, the events
// of the source that the filter passes go to onEvent.
@file:JvmName("c_2")

package u4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.u_2

@Composable
fun b(source: u_2, filter: d_2, onEvent: (Any?) -> Unit) {
    DisposableEffect(source, filter) {
        val observer: (Any?) -> Unit = { if (filter.test(it)) onEvent(it) }
        source.add(observer)
        onDispose { source.remove(observer) }
    }
}
