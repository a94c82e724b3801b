// Stand-in for a library's content draw scope (draw.DrawingScope), handed on to Compose's ContentDrawScope.
package draw

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import canvas.CanvasScope

class DrawingScope(private val scope: ContentDrawScope) {
    @JvmField
    val canvasScope = CanvasScope(scope)

    fun drawContent() = scope.drawContent()
}
