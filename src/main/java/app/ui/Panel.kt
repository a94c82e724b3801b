/*
 * Models a bottom panel as a stop with three values, kept in Compose snapshot state, and builds
 * from it the pieces composition uses. These are a layer block that slides the panel by a share of
 * its height, accessibility actions that move it between stops, and a dismiss action that hides it
 * and then calls back. The suspend moves set the stop at once and never actually suspend, so a
 * launched move finishes the first time it runs.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.expand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Where a panel rests: off screen, half shown, or fully shown. */
enum class PanelValue { Hidden, PartiallyExpanded, Expanded }

/**
 * The state of a panel that slides up from the bottom. [currentValue] is read by composition, so a change
 * moves the panel and updates its semantics; a panel that skips the half-shown stop has no collapse action.
 */
class PanelState(initialValue: PanelValue = PanelValue.Expanded, val skipPartiallyExpanded: Boolean = false) {
    /**
     * The setter is private, so only hide, expand and partialExpand change the stop. Each write
     * invalidates readers such as the PanelOffset layer.
     */
    var currentValue by mutableStateOf(initialValue)
        private set

    val isVisible: Boolean get() = currentValue != PanelValue.Hidden

    val hasPartiallyExpandedState: Boolean get() = !skipPartiallyExpanded

    /** The share of the panel's height that is below its resting place: 0 shown, 0.5 half shown, 1 hidden. */
    val offsetFraction: Float
        get() = when (currentValue) {
            PanelValue.Hidden -> 1f
            PanelValue.PartiallyExpanded -> 0.5f
            PanelValue.Expanded -> 0f
        }

    suspend fun hide() {
        currentValue = PanelValue.Hidden
    }

    suspend fun expand() {
        currentValue = PanelValue.Expanded
    }

    suspend fun partialExpand() {
        // With skipPartiallyExpanded set, this does nothing and the panel stays at its current
        // stop.
        if (hasPartiallyExpandedState) currentValue = PanelValue.PartiallyExpanded
    }
}

/** Hides the panel in [scope]; once it is hidden, [onDismiss] runs. */
class PanelDismissAction(val state: PanelState, val onDismiss: Function0<*>, val scope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        // The completion handler also runs if the job is cancelled before hide runs. The
        // visibility check then keeps onDismiss from firing for a panel that is still shown.
        scope.launch { state.hide() }.invokeOnCompletion {
            if (!state.isVisible) onDismiss()
        }
    }
}

/**
 * The panel's accessibility actions: dismiss labelled [dismissLabel]; when [enabled], expand labelled
 * [expandLabel] from the half-shown stop, or else collapse labelled [collapseLabel] to it.
 */
class PanelSemantics(
    val enabled: Boolean,
    val state: PanelState,
    val dismissLabel: String,
    val expandLabel: String,
    val collapseLabel: String,
    val onDismiss: Function0<*>,
    val scope: CoroutineScope,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.dismiss(dismissLabel) {
            // Accessibility dismissal goes through the same hide-then-notify path. Returning true
            // reports the action as handled.
            PanelDismissAction(state, onDismiss, scope).invoke()
            true
        }
        if (!enabled) return
        // From the half stop, only expand is offered. From Expanded or Hidden, collapse is offered
        // when a half stop exists; for example, an Expanded panel with skipPartiallyExpanded false
        // gets collapse.
        if (state.currentValue == PanelValue.PartiallyExpanded) {
            receiver.expand(expandLabel) {
                scope.launch { state.expand() }
                true
            }
        } else if (state.hasPartiallyExpandedState) {
            receiver.collapse(collapseLabel) {
                scope.launch { state.partialExpand() }
                true
            }
        }
    }
}

/** A layer block that moves the panel down by the share of its height that [PanelState.offsetFraction] gives. */
class PanelOffset(val state: PanelState, val kind: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // A panel 800 px high at PartiallyExpanded moves 400 px down. Hidden moves it by its whole
        // height.
        scope.translationY = scope.size.height * state.offsetFraction
    }
}

/** Shows [panel]: it runs in its own restartable group, so it recomposes alone when its block changes. */
fun showPanel(panel: ComposableLambda, composer: Composer, changed: Int) {
    // Only bit 0 of the changed flags is passed on to the panel's own group.
    panel.invoke(composer, changed and 1)
}
