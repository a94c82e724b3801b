/*
 * Checks that ViewModel, used directly as a modifier node, draws a scrim over its box only while
 * shown. Visibility follows Show, Dismiss and Hide events sent through an InteractionEmitter, and
 * the node is redrawn only when visibility flips. step sends one event, renders the next frame and
 * returns the draw count with the centre pixel, so each assertion checks redraws and appearance
 * together.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.dp
import events.DismissEvent
import events.HideEvent
import events.InteractionEmitter
import events.ShowEvent
import events.UiEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class ViewModelTest {
    /**
     * create returns the given model instead of building a node, so the node in the tree is the
     * instance wired to the emitter. Identity equality keeps the element equal to itself across
     * recompositions.
     */
    class ModelElement(val model: ViewModel) : ModifierNodeElement<ViewModel>() {
        override fun create() = model
        override fun update(node: ViewModel) {}
        override fun equals(other: Any?) = other is ModelElement && other.model === model
        override fun hashCode() = model.hashCode()
    }

    @Test
    fun showAndDismissFlipTheScrimAndRedrawOnlyOnAFlip() {
        val emitter = InteractionEmitter()
        var draws = 0
        // The counter draws into the same layer as the model, so it is redrawn whenever the model is.
        val modifier = Modifier.size(10.dp).background(Color.White).drawBehind { draws++ }.then(ModelElement(ViewModel(emitter)))
        val scene = ImageComposeScene(10, 10) { Box(modifier) }
        try {
            var time = 0L
            // Emits before rendering, so the frame reflects the event. Each call moves the frame
            // clock on by 16 ms.
            fun step(event: UiEvent? = null): Pair<Int, Color> {
                event?.let(emitter::emit)
                time += 16_000_000
                // (5, 5) is the centre of the 10 × 10 scene.
                val centre = scene.render(time).toComposeImageBitmap().toPixelMap()[5, 5]
                return draws to centre
            }
            // first is the draw count after the initial frame; the later expected pairs count
            // redraws from it.
            val (first, clear) = step()
            assertEquals(Color.White, clear)
            // The 0x1F black scrim dims white to 0xE0.
            val shown = first + 1 to Color(0xFFE0E0E0)
            assertEquals(shown, step(ShowEvent()))
            // A second show keeps it visible: no flip, no draw.
            assertEquals(shown, step(ShowEvent()))
            // A dismiss while shown changes neither colour nor draw count.
            assertEquals(shown, step(DismissEvent()))
            // The hide flips it back, giving the second redraw and a white centre.
            val hidden = first + 2 to Color.White
            assertEquals(hidden, step(HideEvent()))
            // An unmatched dismiss keeps it hidden.
            assertEquals(hidden, step(DismissEvent()))
            // ...and a later show still shows it.
            assertEquals(first + 3 to Color(0xFFE0E0E0), step(ShowEvent()))
        } finally {
            scene.close()
        }
    }
}
