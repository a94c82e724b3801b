// Stand-in for a library's draw context, handed on to Compose's DrawContext: its size (packed), its
// canvas and its transform.
package canvas

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import transform.Transform
import transform.packFloats
import transform.unpackFirst
import transform.unpackSecond

class DrawContext(private val context: androidx.compose.ui.graphics.drawscope.DrawContext) {
    @JvmField
    val transform = Transform(context.transform)

    val canvas: Canvas
        get() = context.canvas

    var size: Long
        get() = packFloats(context.size.width, context.size.height)
        set(size) {
            context.size = Size(unpackFirst(size), unpackSecond(size))
        }
}
