/*
 * Renders the ScreenContent overload that takes explicit labels. It checks that both an
 * accessibility action and a tap dismiss the panel through its state and call onDismiss. The scope
 * uses the unconfined dispatcher, so state changes started by an action happen before the call
 * returns.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ScreenContentPanelTest {
    private fun panelScene(state: PanelState, onDismiss: () -> Unit): ImageComposeScene {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        return ImageComposeScene(50, 50) {
            val handle = @Composable { Box(Modifier.size(40.dp, 20.dp)) } as ComposableLambda
            ScreenContent(state, onDismiss, scope, true, "Dismiss", "Expand", "Collapse", handle).invoke(currentComposer, 0)
        }
    }

    /**
     * Exactly one node carries the dismiss action; single fails if there are none or several.
     */
    private fun ImageComposeScene.actionNode(): SemanticsNode =
        semanticsOwners.flatMap { it.getAllSemanticsNodes(mergingEnabled = false) }
            .single { SemanticsActions.Dismiss in it.config }

    @Test
    fun dismissActionAndSemanticsDismissThePanelThroughItsState() {
        var dismissed = 0
        val state = PanelState(PanelValue.PartiallyExpanded)
        val scene = panelScene(state) { dismissed++ }
        try {
            scene.render()
            val config = scene.actionNode().config
            assertEquals("Dismiss", config[SemanticsActions.Dismiss].label)
            assertEquals("Expand", config[SemanticsActions.Expand].label)
            // A partially expanded panel offers expand but not collapse.
            assertFalse(SemanticsActions.Collapse in config)
            // Running the action moves the state to Hidden and calls onDismiss once.
            config[SemanticsActions.Dismiss].action!!.invoke()
            assertEquals(PanelValue.Hidden, state.currentValue)
            assertEquals(1, dismissed)
        } finally {
            scene.close()
        }

        val tapped = PanelState(PanelValue.Expanded)
        val tapScene = panelScene(tapped) { dismissed++ }
        try {
            tapScene.render(0)
            assertEquals("Collapse", tapScene.actionNode().config[SemanticsActions.Collapse].label)
            // A press and release inside the 40x20 handle form a tap; the next frame lets the
            // resulting hide finish.
            tapScene.sendPointerEvent(PointerEventType.Press, Offset(5f, 5f))
            tapScene.sendPointerEvent(PointerEventType.Release, Offset(5f, 5f))
            tapScene.render(16_000_000)
            assertEquals(PanelValue.Hidden, tapped.currentValue)
            // dismissed is shared by both scenes, so 2 means the tap added one more call.
            assertEquals(2, dismissed)
        } finally {
            tapScene.close()
        }
    }
}
