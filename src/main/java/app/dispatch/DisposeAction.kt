/*
 * Reverses, on disposal, the registration an effect made, chosen by kind. It can detach a view,
 * remove a back callback, dismiss a state that is still shown, or take an entry out of one of a
 * slot host's three collections. The two untyped fields hold whatever that kind's effect stored
 * and are cast to match.
 */
package app.dispatch

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import backpress.BackCallbackPair
import events.DismissEvent
import events.InteractionEmitter
import events.ShowEvent
import navigation.BackNavigationHandler
import uimodel.SlotHost

/** Undoes, when its effect is disposed, what the effect of the same [kind] in [MultiLambda] set up. */
class DisposeAction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : DisposableEffectResult {
    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        // Kind 3, like any kind not listed, does nothing on dispose.
        when (kind) {
            // Detach clears the attachment only if it still holds this exact view, so a view
            // attached later survives an older effect's disposal.
            0 -> (first as ViewAttachment).detach(second as View)
            1 -> {
                // The callback was registered where the handler had a dispatcher, else through the fallback.
                val callbacks = second as BackCallbackPair
                // The dispatcher is checked again at dispose time, so the callback is removed from
                // the same path it was added through.
                if ((first as BackNavigationHandler).dispatcher != null) {
                    callbacks.eventCallback.remove()
                } else {
                    callbacks.legacyCallback.remove()
                }
            }
            2 -> {
                // A shown state that goes away unfinished is dismissed, so listeners don't keep it shown.
                val state = first as MutableState<Any?>
                if (state.value is ShowEvent) {
                    (second as InteractionEmitter).emit(DismissEvent())
                    state.value = null
                }
            }
            // Kinds 4 to 6 take the second object out of the host's children, tokens or entries.
            4 -> (first as SlotHost).children.remove(second)
            5 -> (first as SlotHost).tokens.remove(second)
            6 -> (first as SlotHost).entries.remove(second)
        }
    }
}
