// Stands in for a library's draw scope: its parameters (density, direction, canvas, size), its draw
// context and the defaulted draw calls, drawing onto the Android framework's canvas.
package drawscope

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.LayoutDirection
import canvas.DrawHandle
import geometry.Size
import graphics.AndroidBitmap
import graphics.Canvas
import graphics.NativePath
import graphics.Tint

/** The fill style. */
class FillStyle private constructor() {
    companion object {
        @JvmField
        val instance = FillStyle()
    }
}

/** A stroke: [width], [miter], [cap], [join]; [defaults] marks the defaulted ones. */
class Transform(@JvmField val width: Float, @JvmField val miter: Float, @JvmField val cap: Int, @JvmField val join: Int, @JvmField val defaults: Int)

class DrawParams {
    @JvmField var density: Any? = null
    @JvmField var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    @JvmField var canvas: Canvas? = null
    @JvmField var size: Long = 0L
}

/** The canvas, size and transform of a scope's parameters. */
class DrawContext(private val params: DrawParams) {
    @JvmField val transform = DrawHandle(this, null)

    val canvas: Canvas
        get() = params.canvas!!

    var size: Long
        get() = params.size
        set(size) {
            params.size = size
        }
}

abstract class Drawing {
    abstract fun drawContext(): DrawContext

    fun size(): Long = drawContext().size

    fun center(): Long = Size.pack(Size.first(size()) / 2.0f, Size.second(size()) / 2.0f)

    /** Draws [path] filled or, with a [Transform] style, stroked. */
    fun drawPath(path: NativePath, brush: Brush, style: Any?, clear: Boolean = false) {
        drawContext().canvas.native.drawPath(path.native, paint(brush, style, clear))
    }

    fun drawRect(brush: Brush, topLeft: Long, size: Long, style: Any?, clear: Boolean = false) {
        val left = Size.first(topLeft)
        val top = Size.second(topLeft)
        drawContext().canvas.native.drawRect(left, top, left + Size.first(size), top + Size.second(size), paint(brush, style, clear))
    }

    fun drawRoundRect(brush: Brush, topLeft: Long, size: Long, radius: Long, style: Any?) {
        val left = Size.first(topLeft)
        val top = Size.second(topLeft)
        drawContext().canvas.native.drawRoundRect(
            left, top, left + Size.first(size), top + Size.second(size),
            Size.first(radius), Size.second(radius), paint(brush, style, false)
        )
    }

    /** Draws the top-left [srcSize] (width and height packed as ints) of [bitmap] at [left], [top]. */
    fun drawImage(bitmap: AndroidBitmap, left: Float, top: Float, tint: Tint?, srcSize: Long) {
        val paint = Paint()
        paint.colorFilter = tint?.toColorFilter()
        val width = (srcSize shr 32).toInt()
        val height = (srcSize and 0xffffffffL).toInt()
        val src = android.graphics.Rect(0, 0, width, height)
        val dst = android.graphics.RectF(left, top, left + width, top + height)
        drawContext().canvas.native.drawBitmap(bitmap.bitmap, src, dst, paint)
    }

    companion object {
        /** A solid brush paints its colour; other brushes paint black in this stand-in. */
        @JvmStatic
        fun paint(brush: Brush, style: Any?, clear: Boolean): Paint {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = if (brush is SolidColor) brush.value.toArgb() else android.graphics.Color.BLACK
            // Only the stroke width reaches the paint here, so alpha, miter, cap and join are
            // dropped, whereas Compose's draw scope applies all of them.
            if (style is Transform) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.width
            }
            if (clear) {
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
            return paint
        }

        /** The defaulted rectangle call: [defaults] 58 leaves only the blend mode set, which is Clear. */
        @JvmStatic
        fun drawRectDefault(alpha: Float, defaults: Int, color: Color, size: Long, drawing: Drawing) {
            // The alpha argument is ignored here, whereas Compose's drawRect multiplies it into
            // the paint.
            drawing.drawRect(SolidColor(color), 0L, size, null, defaults and 64 == 0)
        }

        /** The defaulted path call: a set blend mode ([defaults] bit 32 clear) is Clear. */
        @JvmStatic
        fun drawPathDefault(drawing: Drawing, path: NativePath, brush: Brush, alpha: Float, style: Transform?, defaults: Int) {
            drawing.drawPath(path, brush, style, defaults and 32 == 0)
        }
    }
}

/** A draw scope whose [params] are swapped in for each draw. */
class CanvasDrawing : Drawing() {
    @JvmField val params = DrawParams()
    @JvmField val context = DrawContext(params)

    override fun drawContext(): DrawContext = context
}
