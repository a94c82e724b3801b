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
 * counter is positive, so unmatched decrements still hide.
 */
class LoadingStateCollector(val count: Ref.IntRef, val owner: ViewModel) :
    FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        when (value) {
            is ShowEvent -> {
                ++count.element
            }

            is DismissEvent -> {
                --count.element
            }

            is HideEvent -> {
                --count.element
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
