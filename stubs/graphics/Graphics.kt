// Stand-in for the graphics library's colour and shadow blending: Compose's own.
package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.lerp

object Graphics {
    /** Blends two packed colours; the result is packed too. */
    @JvmStatic fun lerpColor(fraction: Float, start: Long, end: Long): Long =
        lerpColor(fraction, Color(start.toULong()), Color(end.toULong())).value.toLong()

    @JvmStatic fun lerpColor(fraction: Float, start: Color, end: Color): Color = lerp(start, end, fraction)

    @JvmStatic fun lerpShadow(start: Shadow, end: Shadow, fraction: Float): Shadow = androidx.compose.ui.graphics.lerp(start, end, fraction)
}
