// Stands in for a library's Dp comparison.
package unit

object Offset {
    /** Dp equality: two values are equal when their floats are. */
    @JvmStatic
    fun equalsValue(a: Float, b: Float): Boolean = a.compareTo(b) == 0
}
