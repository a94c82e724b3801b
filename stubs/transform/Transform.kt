// Stand-in for a library's draw transform (transform.Transform), handed on to Compose's
// DrawTransform; points and sizes travel as two floats packed in a Long.
package transform

import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.geometry.Offset

fun packFloats(a: Float, b: Float): Long = (a.toRawBits().toLong() shl 32) or (b.toRawBits().toLong() and 0xFFFFFFFFL)

fun unpackFirst(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

fun unpackSecond(packed: Long): Float = Float.fromBits(packed.toInt())

class Transform(private val transform: DrawTransform) {
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) =
        transform.scale(scaleX, scaleY, Offset(unpackFirst(pivot), unpackSecond(pivot)))
}
