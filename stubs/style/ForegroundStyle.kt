// Stand-in for the text library's internal foreground of a span: a colour, a brush with an alpha, or
// nothing. SpanStyle.foreground reads it from a Compose SpanStyle's public color, brush and alpha.
package style

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.SpanStyle

interface ForegroundStyle {
    /** The packed colour; a brush or no foreground has none (Color.Unspecified). */
    fun color(): Long
}

class ColorForeground(val value: Long) : ForegroundStyle {
    override fun color() = value
}

class BrushForeground(val brush: Brush, val alpha: Float) : ForegroundStyle {
    override fun color() = Color.Unspecified.value.toLong()
}

class UnspecifiedForeground private constructor() : ForegroundStyle {
    override fun color() = Color.Unspecified.value.toLong()

    companion object {
        @JvmField val instance = UnspecifiedForeground()
    }
}

val SpanStyle.foreground: ForegroundStyle
    get() {
        val brush = brush
        return when {
            brush != null -> BrushForeground(brush, alpha)
            color.isSpecified -> ColorForeground(color.value.toLong())
            else -> UnspecifiedForeground.instance
        }
    }
