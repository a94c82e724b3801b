// Stand-in for a library's draw-cache scope: hands on to Compose's CacheDrawScope.
package drawcache

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density

class DrawCacheScope(val scope: CacheDrawScope) : Density by scope {
    /** The size and layout direction that the cache is built for. */
    val params = Params()

    inner class Params {
        fun size() = scope.size
        fun getLayoutDirection() = scope.layoutDirection
    }

    fun drawBehind(block: (DrawScope) -> Unit): DrawResult = scope.onDrawBehind(block)
}
