// Stand-in for a library's draw scope (canvas.CanvasScope), handed on to Compose's DrawScope.
package canvas

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.fragment.app.h_2
import graphics.DrawParams
import graphics.DrawTarget
import transform.packFloats

class CanvasScope(private val scope: DrawScope) {
    @JvmField
    val drawContext = h_2(scope.drawContext)

    fun center(): Long = packFloats(scope.center.x, scope.center.y)

    fun draw(target: DrawTarget, params: DrawParams) = with(target.painter) { scope.draw(scope.size, params.alpha, params.colorFilter) }
}
