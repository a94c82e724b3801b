// Stands in for a library's conversion of a packed integer size to a packed float size.
package sizes

import geometry.Size

object SizeConversions {
    @JvmStatic
    fun toSize(intSize: Long): Long = Size.pack((intSize shr 32).toInt().toFloat(), intSize.toInt().toFloat())
}
