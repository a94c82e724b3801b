// Stand-in for a library's node invalidation: hands on to Compose's draw invalidation.
package node

import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw

fun invalidateNode(node: DrawModifierNode) = node.invalidateDraw()
