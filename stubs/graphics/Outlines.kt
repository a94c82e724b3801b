// Stands in for a library's shape outlines (a generic path, a rounded rectangle, a rectangle) and
// its layer-properties scope, handed on to Compose's GraphicsLayerScope.
package graphics

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import geometry.Rect

class Picture(@JvmField val path: NativePath)

class Arc(@JvmField val roundRect: Rect)

class Shape(@JvmField val rect: Rect)

/** The layer being drawn, [width] and [density] in pixels, with its scale, origin and alpha setters. */
class Path(@JvmField val layer: GraphicsLayerScope, @JvmField val width: Float, @JvmField val density: Float) {
    fun setScale(scale: Float) {
        layer.scaleX = scale
        layer.scaleY = scale
    }

    fun setOrigin(origin: TransformOrigin) {
        layer.transformOrigin = origin
    }

    fun setAlpha(alpha: Float) {
        layer.alpha = alpha
    }
}
