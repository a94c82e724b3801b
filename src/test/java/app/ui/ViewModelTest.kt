package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.dp
import events.DismissEvent
import events.HideEvent
import events.InteractionEmitter
import events.ShowEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class ViewModelTest {
    class CountingModel(events: InteractionEmitter) : ViewModel(events) {
        var draws = 0
        override fun ContentDrawScope.draw() {
            draws++
            drawContent()
        }
    }

    class CountingElement(val model: CountingModel) : ModifierNodeElement<CountingModel>() {
        override fun create() = model
        override fun update(node: CountingModel) {}
        override fun equals(other: Any?) = other is CountingElement && other.model === model
        override fun hashCode() = model.hashCode()
    }

    @Test
    fun showAndDismissFlipVisibilityAndInvalidateOnlyOnAFlip() {
        val emitter = InteractionEmitter()
        val model = CountingModel(emitter)
        val scene = ImageComposeScene(20, 20) { Box(Modifier.size(10.dp).then(CountingElement(model))) }
        try {
            var time = 0L
            fun step(event: events.UiEvent? = null): Int {
                event?.let(emitter::emit)
                time += 16_000_000
                scene.render(time)
                return model.draws
            }
            val first = step()
            val shown = step(ShowEvent())
            assertEquals(true, model.visible)
            assertEquals(first + 1, shown)
            // A second show keeps it visible: no flip, no draw.
            assertEquals(shown, step(ShowEvent()))
            assertEquals(shown, step(DismissEvent()))
            assertEquals(true, model.visible)
            assertEquals(shown + 1, step(HideEvent()))
            assertEquals(false, model.visible)
            // An unmatched dismiss keeps it hidden.
            assertEquals(shown + 1, step(DismissEvent()))
            assertEquals(false, model.visible)
        } finally {
            scene.close()
        }
    }
}
