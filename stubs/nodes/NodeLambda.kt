// Stand-in for a library's node draw lambda: kind 15 hands the draw scope to the wrapped function.
package nodes

import androidx.compose.ui.graphics.drawscope.DrawScope

class NodeLambda(val kind: Int, val target: Any?) : (DrawScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: DrawScope) {
        (target as (Any?) -> Any?)(scope)
    }
}
