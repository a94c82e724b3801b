// Stands in for a library's read of a composition local from a modifier node, handed on to Compose.
package nodes

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf

object NodeLocals {
    @JvmStatic
    fun <T> currentValueOf(node: CompositionLocalConsumerModifierNode, key: CompositionLocal<T>): T = node.currentValueOf(key)
}
