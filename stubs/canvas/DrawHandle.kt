// Stands in for a library's draw transform (translate, scale about a pivot) and for the draw
// result that a cache scope hands back, holding the step it will draw.
package canvas

import drawscope.DrawContext
import drawscope.Drawing
import geometry.Size

class DrawHandle(private val context: DrawContext?, @JvmField val block: ((Drawing) -> Unit)?) {
    fun translate(dx: Float, dy: Float) {
        context!!.canvas.native.translate(dx, dy)
    }

    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        context!!.canvas.native.scale(scaleX, scaleY, Size.first(pivot), Size.second(pivot))
    }
}
