// Stands in for a library's geometry helpers on packed values (two 32-bit floats in a Long, the
// first in the high half), its rounded rectangle with packed corner radii (x high, y low) and the
// rounded-rectangle check.
package geometry

import kotlin.math.abs
import kotlin.math.min

object Size {
    @JvmStatic
    fun minDimension(size: Long): Float = min(abs(first(size)), abs(second(size)))

    @JvmStatic
    fun first(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun second(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())

    @JvmStatic
    fun pack(first: Float, second: Float): Long =
        (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xffffffffL)
}

class Rect(
    @JvmField val left: Float,
    @JvmField val top: Float,
    @JvmField val right: Float,
    @JvmField val bottom: Float,
    @JvmField val topLeftRadius: Long = 0L,
    @JvmField val topRightRadius: Long = 0L,
    @JvmField val bottomRightRadius: Long = 0L,
    @JvmField val bottomLeftRadius: Long = 0L,
) {
    fun width(): Float = right - left

    fun height(): Float = bottom - top
}

object RoundRects {
    /** All four corners share one radius, equal on both axes. */
    @JvmStatic
    fun isSimple(rect: Rect): Boolean {
        val radius = rect.topLeftRadius
        return Size.first(radius) == Size.second(radius) && radius == rect.topRightRadius &&
            radius == rect.bottomRightRadius && radius == rect.bottomLeftRadius
    }
}
