// Stand-in for a library's draw scope (canvas.CanvasScope), handed on to Compose's DrawScope.
package canvas

import androidx.compose.ui.graphics.drawscope.DrawScope
import graphics.DrawParams
import graphics.DrawTarget
import transform.packFloats

class CanvasScope(private val scope: DrawScope) {
    @JvmField
    val drawContext = DrawContext(scope.drawContext)

    fun center(): Long = packFloats(scope.center.x, scope.center.y)

    fun draw(target: DrawTarget, params: DrawParams) = with(target.painter) { scope.draw(scope.size, params.alpha, params.colorFilter) }
}
