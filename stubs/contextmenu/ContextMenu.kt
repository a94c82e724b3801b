// Stands in for a library's text context-menu nodes: a data node found by traversal, and a node
// whose builder reads a composition local through Compose's modifier-node locals.
package contextmenu

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.TraversableNode
import menu.Scope

class Menu(@JvmField val data: Any?) : Modifier.Node(), TraversableNode {
    override val traverseKey: Any get() = "TextContextMenuDataNode.TraverseKey"
}

class MenuBuilderNode(@JvmField val builder: (Scope, Any?) -> Unit) : Modifier.Node(), CompositionLocalConsumerModifierNode
