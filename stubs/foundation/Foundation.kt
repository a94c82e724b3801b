// Stand-in for foundation-layout's predictive-back scale layer, drawn with Compose's graphics layer.
package foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.dp

/**
 * A graphics-layer block chosen by [kind]; kind 15 scales the layer down towards its bottom centre as the
 * back progress held by [progress] goes from 0 to 1 (at most 48 dp narrower and 24 dp lower).
 */
class LayerLambda(val kind: Int, val progress: Animatable<Float, AnimationVector1D>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val fraction = progress.value
        val width = scope.size.width
        val height = scope.size.height
        if (width > 0f) scope.scaleX = 1f - minOf(with(scope) { 48.dp.toPx() }, width) * fraction / width
        if (height > 0f) scope.scaleY = 1f - minOf(with(scope) { 24.dp.toPx() }, height) * fraction / height
        scope.transformOrigin = TransformOrigin(0.5f, 1f)
    }
}
