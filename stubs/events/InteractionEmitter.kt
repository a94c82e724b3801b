// Stand-in for a library's interaction source: a flow of events that anyone may emit to.
package events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class InteractionEmitter {
    val flow = MutableSharedFlow<UiEvent>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun emit(event: UiEvent) {
        flow.tryEmit(event)
    }
}
