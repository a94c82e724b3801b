// Stands in for a library's draw-cache scope: its density, the cached layout size and direction,
// and onDraw, which hands back the draw step as a result.
package cache

import androidx.compose.ui.unit.LayoutDirection
import canvas.DrawHandle
import drawscope.Drawing

class CacheParams(private val size: Long, private val layoutDirection: LayoutDirection) {
    fun size(): Long = size

    fun getLayoutDirection(): LayoutDirection = layoutDirection
}

class Layer(private val density: Float, @JvmField val cacheParams: CacheParams) {
    fun density(): Float = density

    fun onDraw(block: (Drawing) -> Unit): DrawHandle = DrawHandle(null, block)
}
