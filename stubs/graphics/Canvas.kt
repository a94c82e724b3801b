// Stands in for a library's canvas and bitmaps: both hand on to the Android framework's
// android.graphics (Canvas, Bitmap, Path, colour filter).
package graphics

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import geometry.Rect
import geometry.Size

class Canvas(@JvmField val native: android.graphics.Canvas) {
    fun save() {
        native.save()
    }

    fun restore() {
        native.restore()
    }

    companion object {
        @JvmStatic
        fun nativeCanvas(canvas: Canvas): android.graphics.Canvas = canvas.native
    }
}

/** A bitmap with the library's config value (0 ARGB_8888, 1 ALPHA_8). */
class AndroidBitmap(@JvmField val bitmap: Bitmap) {
    /**
     * Every config but ALPHA_8 gives 0 here, whereas Compose's ImageBitmapConfig gives 2 for
     * RGB_565 and 3 for RGBA_F16.
     */
    fun config(): Int = if (bitmap.config == Bitmap.Config.ALPHA_8) 1 else 0
}

/** A boxed bitmap config value. */
class BitmapConfig(@JvmField val value: Int)

/** A colour filter that tints with [color] in blend mode [blendMode] (5 is SrcIn). */
class Tint(val color: Color, @JvmField val blendMode: Int) {
    /**
     * Every mode but 5 becomes SRC_OVER here, whereas Compose's tint filter uses the blend mode it
     * is given.
     */
    fun toColorFilter() = PorterDuffColorFilter(color.toArgb(), if (blendMode == 5) PorterDuff.Mode.SRC_IN else PorterDuff.Mode.SRC_OVER)
}

object Bitmaps {
    @JvmStatic
    fun createBitmap(width: Int, height: Int, config: Int): AndroidBitmap =
        AndroidBitmap(Bitmap.createBitmap(width, height, if (config == 1) Bitmap.Config.ALPHA_8 else Bitmap.Config.ARGB_8888))

    @JvmStatic
    fun canvasFor(bitmap: AndroidBitmap): Canvas = Canvas(android.graphics.Canvas(bitmap.bitmap))
}

/** A path; [combine] applies a path operation (0 difference, 1 intersect, 2 union, 3 xor). */
class NativePath(@JvmField val native: android.graphics.Path = android.graphics.Path()) {
    fun reset() {
        native.reset()
    }

    fun bounds(): Rect {
        val bounds = RectF()
        native.computeBounds(bounds)
        return Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    fun combine(first: NativePath, second: NativePath, operation: Int) {
        native.op(first.native, second.native, android.graphics.Path.Op.values()[operation])
    }
}

object Paths {
    @JvmStatic
    fun create(): NativePath = NativePath()
}

object ShapePath {
    @JvmStatic
    fun addRect(path: NativePath, rect: Rect) {
        path.native.addRect(rect.left, rect.top, rect.right, rect.bottom, android.graphics.Path.Direction.CCW)
    }

    @JvmStatic
    fun addRoundRect(path: NativePath, rect: Rect) {
        val radii = floatArrayOf(
            Size.first(rect.topLeftRadius), Size.second(rect.topLeftRadius),
            Size.first(rect.topRightRadius), Size.second(rect.topRightRadius),
            Size.first(rect.bottomRightRadius), Size.second(rect.bottomRightRadius),
            Size.first(rect.bottomLeftRadius), Size.second(rect.bottomLeftRadius),
        )
        path.native.addRoundRect(rect.left, rect.top, rect.right, rect.bottom, radii, android.graphics.Path.Direction.CCW)
    }
}
