// Stand-in for the text library's style blending helpers, its span factory from a foreground, and the
// platform styles; everything built is Compose's own SpanStyle and platform style. The desktop build's
// paragraph platform style has no font padding or emoji matching: both read as Android's defaults.
package text

import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformSpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.graphics.Color
import style.BrushForeground
import style.ForegroundStyle

object SpanLerp {
    /** The start value below half way, the end value from half way on. */
    @JvmStatic fun lerpDiscrete(fraction: Float, start: Any?, end: Any?): Any? = if (fraction < 0.5f) start else end

    /** Blends two lengths of one unit; an unspecified side switches discretely. */
    @JvmStatic fun lerpTextUnit(fraction: Float, start: TextUnit, end: TextUnit): TextUnit =
        if (start.isUnspecified || end.isUnspecified) lerpDiscrete(fraction, start, end) as TextUnit else lerp(start, end, fraction)
}

object ParagraphPlatformStyle {
    @JvmField val DEFAULT: PlatformParagraphStyle = PlatformParagraphStyle.Default

    /**
     * Both arguments are ignored, so every call gives the default style, unlike Android's
     * constructor, which keeps them.
     */
    operator fun invoke(emojiMatch: Int, includePadding: Boolean): PlatformParagraphStyle = PlatformParagraphStyle()
}

val PlatformParagraphStyle.includePadding: Boolean get() = false

val PlatformParagraphStyle.emojiMatch: Int get() = 0

class EmojiMatch(val value: Int)

/** A Compose SpanStyle whose colour or brush comes from [foreground]. */
fun SpanStyle(
    foreground: ForegroundStyle, fontSize: TextUnit, fontWeight: FontWeight?, fontStyle: FontStyle?,
    fontSynthesis: FontSynthesis?, fontFamily: FontFamily?, featureSettings: String?, letterSpacing: TextUnit,
    baselineShift: BaselineShift?, transform: TextGeometricTransform?, localeList: LocaleList?, background: Color,
    decoration: TextDecoration?, shadow: Shadow?, platformStyle: PlatformSpanStyle?, drawStyle: DrawStyle?,
): androidx.compose.ui.text.SpanStyle = if (foreground is BrushForeground) {
    androidx.compose.ui.text.SpanStyle(
        foreground.brush, foreground.alpha, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, featureSettings,
        letterSpacing, baselineShift, transform, localeList, background, decoration, shadow, platformStyle, drawStyle,
    )
} else {
    androidx.compose.ui.text.SpanStyle(
        Color(foreground.color().toULong()), fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, featureSettings,
        letterSpacing, baselineShift, transform, localeList, background, decoration, shadow, platformStyle, drawStyle,
    )
}
