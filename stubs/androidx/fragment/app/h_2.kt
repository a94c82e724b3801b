// Stand-in for a library's draw context (obfuscated androidx.fragment.app.h_2), handed on to
// Compose's DrawContext: G/Z read and set the size, v gives the canvas, b the transform.
package androidx.fragment.app

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawContext
import transform.Transform
import transform.packFloats
import transform.unpackFirst
import transform.unpackSecond

class h_2(private val context: DrawContext) {
    @JvmField
    val b: Any = Transform(context.transform)

    fun G(): Long = packFloats(context.size.width, context.size.height)

    fun v(): Canvas = context.canvas

    fun Z(size: Long) {
        context.size = Size(unpackFirst(size), unpackSecond(size))
    }
}
