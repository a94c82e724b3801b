// Stand-in for a library's graphics-layer scope with setter calls: hands on to Compose's GraphicsLayerScope.
package graphics

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin

class LayerScope(val scope: GraphicsLayerScope) {
    /** The layer size packed as float bits: width high, height low. */
    val size: Long
        get() = (scope.size.width.toRawBits().toLong() shl 32) or (scope.size.height.toRawBits().toLong() and 0xFFFFFFFFL)

    fun setShape(shape: Shape) { scope.shape = shape }
    fun setClip(clip: Boolean) { scope.clip = clip }
    fun setScaleX(scale: Float) { scope.scaleX = scale }
    fun setScaleY(scale: Float) { scope.scaleY = scale }
    fun setTransformOrigin(origin: TransformOrigin) { scope.transformOrigin = origin }
    fun setOrigin(origin: TransformOrigin) = setTransformOrigin(origin)
    fun setAlpha(alpha: Float) { scope.alpha = alpha }

    /** The sheet content's counter-scale: only the height scales, the width stays. */
    fun setScale(scale: Float) = setScaleY(scale)
}
