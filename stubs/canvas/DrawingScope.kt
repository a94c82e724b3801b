// Stand-in for a library's draw-scope helpers with defaulted arguments: hands on to Compose's DrawScope.
package canvas

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import graphics.PathShape

object DrawingScope {
    private fun high(packed: Long) = Float.fromBits((packed shr 32).toInt())
    private fun low(packed: Long) = Float.fromBits(packed.toInt())

    /**
     * [topLeft] and [size] are packed floats (x or width high, y or height low). Each set bit of [defaults]
     * leaves an argument at its default: 2 top left (origin), 4 size (the rest of the scope), 8 alpha (1),
     * 16 style (fill).
     */
    @JvmStatic
    fun drawRect(scope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, defaults: Int) {
        val origin = if (defaults and 2 != 0) Offset.Zero else Offset(high(topLeft), low(topLeft))
        val area = if (defaults and 4 != 0) Size(scope.size.width - origin.x, scope.size.height - origin.y) else Size(high(size), low(size))
        scope.drawRect(brush, origin, area, if (defaults and 8 != 0) 1f else alpha, if (defaults and 16 != 0) Fill else style ?: Fill)
    }

    /** Each set bit of [defaults] leaves an argument at its default: 4 alpha (1), 8 style (fill). */
    @JvmStatic
    fun drawPath(scope: DrawScope, path: PathShape, brush: Brush, alpha: Float, style: DrawStyle?, defaults: Int) =
        scope.drawPath(path.path, brush, if (defaults and 4 != 0) 1f else alpha, if (defaults and 8 != 0) Fill else style ?: Fill)
}
