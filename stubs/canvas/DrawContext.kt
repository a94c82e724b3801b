// Stand-in for a library's draw context, handed on to Compose's DrawContext: G/Z read and set the
// size, v gives the canvas, b the transform.
package canvas

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import transform.Transform
import transform.packFloats
import transform.unpackFirst
import transform.unpackSecond

class DrawContext(private val context: androidx.compose.ui.graphics.drawscope.DrawContext) {
    @JvmField
    val b: Any = Transform(context.transform)

    fun G(): Long = packFloats(context.size.width, context.size.height)

    fun v(): Canvas = context.canvas

    fun Z(size: Long) {
        context.size = Size(unpackFirst(size), unpackSecond(size))
    }
}
