// Stand-in for a math helper: linear blends of floats and of whole numbers (rounded).
package math

object MathUtils {
    @JvmStatic fun lerp(start: Float, end: Float, fraction: Float): Float = androidx.compose.ui.util.lerp(start, end, fraction)

    @JvmStatic fun lerpInt(fraction: Float, start: Int, end: Int): Int = androidx.compose.ui.util.lerp(start, end, fraction)
}
