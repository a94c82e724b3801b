package app.ui

import events.DismissEvent
import events.HideEvent
import events.ShowEvent
import events.UiEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import node.invalidateNode

/**
 * Show increments the counter while Dismiss and Hide decrement it. Visibility tracks whether the
 * counter is positive; a decrement with nothing showing is ignored.
 */
class LoadingStateCollector(val count: Ref.IntRef, val owner: ViewModel) :
    FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        when (value) {
            is ShowEvent -> {
                ++count.element
            }

            is DismissEvent -> {
                if (count.element > 0) --count.element
            }

            is HideEvent -> {
                if (count.element > 0) --count.element
            }
        }
        val visible = count.element > 0
        // Invalidates only when visibility actually flips.
        if (owner.visible != visible) {
            owner.visible = visible
            invalidateNode(owner)
        }
    }

}
