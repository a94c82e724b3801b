// Stand-in for a library's predictive-back scale math, a click action and a colour source.
package ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.TransformOrigin
import graphics.LayerScope

object ScaleMath {
    /** The sheet content counter-scales about its top centre. */
    val origin = TransformOrigin(0.5f, 0.0f)

    /** The sheet's horizontal scale: over [baseSize] it gives the content's vertical counter-scale. */
    @JvmStatic
    fun targetSize(layer: LayerScope, progress: Float): Float = horizontalScale(layer, progress)

    /** The sheet's vertical scale. */
    @JvmStatic
    fun baseSize(layer: LayerScope, progress: Float): Float = verticalScale(layer, progress)

    /** Shrinks the width by up to 48dp (never more than the width) as [progress] goes from 0 to 1. */
    @JvmStatic
    fun horizontalScale(layer: LayerScope, progress: Float) = scale(layer, Float.fromBits((layer.size shr 32).toInt()), 48f, progress)

    /** Shrinks the height by up to 24dp (never more than the height) as [progress] goes from 0 to 1. */
    @JvmStatic
    fun verticalScale(layer: LayerScope, progress: Float) = scale(layer, Float.fromBits(layer.size.toInt()), 24f, progress)

    private fun scale(layer: LayerScope, length: Float, maxDp: Float, progress: Float): Float {
        if (length.isNaN() || length == 0f) return 1f
        val most = minOf(with(layer.scope) { maxDp.dp.toPx() }, length)
        return 1f - most * progress / length
    }
}

/** Kind 0: runs [action] and reports the click handled. */
class ActionLambda(val action: Function0<*>, val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        action()
        return true
    }
}

fun interface ColorProvider {
    fun color(): Color
}
