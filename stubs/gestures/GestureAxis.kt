// Stands in for a library's gesture axis transform: an offset kept on one axis (mode 0 vertical,
// 1 horizontal) and negated when reversed.
package gestures

import geometry.Size

class GestureAxis(@JvmField val mode: Int, @JvmField val reverse: Boolean) {
    fun transform(mode: Int, offset: Long, reverse: Boolean): Long {
        val sign = if (reverse) -1.0f else 1.0f
        return if (mode == 0) Size.pack(0.0f, sign * Size.second(offset)) else Size.pack(sign * Size.first(offset), 0.0f)
    }
}
