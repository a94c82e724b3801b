/*
 * A modifier node that, while attached, runs a job on the events emitter. Whenever visible is
 * true, it draws a translucent black scrim over its content.
 */
package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import events.InteractionEmitter
import kotlinx.coroutines.launch

/**
 * A node that collects the show and dismiss events of [events] while attached and draws a scrim
 * over its content while [visible].
 */
class ViewModel(val events: InteractionEmitter) : Modifier.Node(), DrawModifierNode {
    var visible = false

    override fun onAttach() {
        // Launched in the node's coroutineScope, which Compose cancels on detach, so the job ends
        // with the node.
        coroutineScope.launch { StateObserverJob(this@ViewModel)(this) }
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        if (visible) {
            // An alpha of 0x1F is about 12% opaque black. Drawing it after the content puts it on
            // top.
            drawRect(Color(0x1F000000))
        }
    }
}
