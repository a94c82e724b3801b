// Stand-in for a library's outline helpers: hands on to Compose's drawOutline and TransformOrigin.
package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope

object OutlineShape {
    @JvmStatic
    fun drawOutline(scope: DrawScope, outline: Outline, color: Color) = scope.drawOutline(outline, color)

    @JvmStatic
    fun transformOrigin(pivotX: Float, pivotY: Float) = TransformOrigin(pivotX, pivotY)
}
