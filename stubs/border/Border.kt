// Stands in for a library's border internals: the border's width, brush, shape and cache, the
// corner-radius shrink, and the draw steps for a cached bitmap, a rounded rectangle and a
// rectangle; the shape's outline comes from a Compose Shape.
package border

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathSegment
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.runtime.MutableIntState
import cache.Layer
import drawscope.CanvasDrawing
import drawscope.Drawing
import geometry.Rect
import graphics.AndroidBitmap
import graphics.Canvas
import graphics.GenericOutline
import graphics.NativePath
import graphics.RectangleOutline
import graphics.RoundedOutline
import graphics.Tint
import kotlin.jvm.internal.Ref
import kotlin.math.max
import androidx.compose.ui.graphics.Outline as ComposeOutline
import androidx.compose.ui.graphics.Shape as ComposeShape

class BorderShape(private val shape: ComposeShape) {
    /** The outline as a [GenericOutline], a [RoundedOutline] or a [RectangleOutline]. */
    fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Layer): Any {
        val outline = shape.createOutline(
            Size(geometry.Size.first(size), geometry.Size.second(size)), layoutDirection, Density(density.density())
        )
        return when (outline) {
            is ComposeOutline.Rectangle -> RectangleOutline(Rect(outline.rect.left, outline.rect.top, outline.rect.right, outline.rect.bottom))
            is ComposeOutline.Rounded -> outline.roundRect.let {
                RoundedOutline(
                    Rect(
                        it.left, it.top, it.right, it.bottom, it.topLeftCornerRadius.packedValue, it.topRightCornerRadius.packedValue,
                        it.bottomRightCornerRadius.packedValue, it.bottomLeftCornerRadius.packedValue
                    )
                )
            }
            is ComposeOutline.Generic -> {
                val path = NativePath()
                for (segment in outline.path) {
                    val p = segment.points
                    when (segment.type) {
                        PathSegment.Type.Move -> path.native.moveTo(p[0], p[1])
                        PathSegment.Type.Line -> path.native.lineTo(p[2], p[3])
                        PathSegment.Type.Quadratic -> path.native.quadTo(p[2], p[3], p[4], p[5])
                        PathSegment.Type.Cubic -> path.native.cubicTo(p[2], p[3], p[4], p[5], p[6], p[7])
                        PathSegment.Type.Close -> path.native.close()
                        else -> {}
                    }
                }
                GenericOutline(path)
            }
        }
    }
}

class BorderCache {
    @JvmField var path: NativePath? = null
    @JvmField var bitmap: AndroidBitmap? = null
    @JvmField var canvas: Canvas? = null
    @JvmField var drawScope: CanvasDrawing? = null
}

class Drawer(@JvmField val width: Float, @JvmField val brush: Brush, @JvmField val shape: BorderShape) {
    @JvmField var cache: BorderCache? = null
}

object CornerRadii {
    /** A packed corner radius with each axis shrunk by [inset], not below zero. */
    @JvmStatic
    fun shrink(radius: Long, inset: Float): Long =
        geometry.Size.pack(max(0.0f, geometry.Size.first(radius) - inset), max(0.0f, geometry.Size.second(radius) - inset))
}

/** Draws the [size] corner of the bitmap that [ref] holds at the top-left of [bounds], tinted by [tint]. */
class CachedBitmapDraw(
    @JvmField val bounds: Rect,
    @JvmField val ref: Ref.ObjectRef<Any?>,
    @JvmField val size: Long,
    @JvmField val tint: Tint?,
) : (Drawing) -> Unit {
    override fun invoke(drawing: Drawing) {
        drawing.drawImage(ref.element as AndroidBitmap, bounds.left, bounds.top, tint, size)
    }
}

/** A rounded-rectangle border: filled when [fillArea], else stroked at [topLeft] with [size]. */
class Fill(
    @JvmField val fillArea: Boolean,
    @JvmField val brush: Brush,
    @JvmField val radius: Long,
    @JvmField val halfInset: Float,
    @JvmField val inset: Float,
    @JvmField val topLeft: Long,
    @JvmField val size: Long,
    @JvmField val stroke: drawscope.Transform,
) : (Drawing) -> Unit {
    override fun invoke(drawing: Drawing) {
        if (fillArea) {
            drawing.drawRoundRect(brush, 0L, drawing.size(), radius, null)
        } else {
            drawing.drawRoundRect(brush, topLeft, size, CornerRadii.shrink(radius, halfInset), stroke)
        }
    }
}

/** A rectangle border: [brush] over [size] from [topLeft] in [style]. */
class RectBorder(@JvmField val brush: Brush, @JvmField val topLeft: Long, @JvmField val size: Long, @JvmField val style: Any) : (Drawing) -> Unit {
    override fun invoke(drawing: Drawing) {
        drawing.drawRect(brush, topLeft, size, style)
    }
}

/** A slider's integer position, its maximum and the fractional remainder of earlier steps. */
class Slider(@JvmField val position: MutableIntState, @JvmField val maxPosition: MutableIntState) {
    @JvmField var remainder: Float = 0.0f
}
