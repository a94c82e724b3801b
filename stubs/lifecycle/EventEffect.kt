// Stand-in for a lifecycle library's event effect: while composed, the events of the source that
// the filter passes go to onEvent.
package lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

@Composable
fun EventEffect(source: EventSource, filter: EventFilter, onEvent: (Any?) -> Unit) {
    DisposableEffect(source, filter) {
        val observer: (Any?) -> Unit = { if (filter.test(it)) onEvent(it) }
        source.add(observer)
        onDispose { source.remove(observer) }
    }
}
