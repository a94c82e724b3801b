// Stand-in for a colour helper: a colour with its alpha multiplied by a factor, packed.
package color

import androidx.compose.ui.graphics.Color

object ColorUtils {
    @JvmStatic fun modulate(color: Color, alpha: Float): Long =
        (if (alpha.isNaN() || alpha >= 1f) color else color.copy(alpha = color.alpha * alpha)).value.toLong()
}
