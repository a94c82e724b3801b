package app.dispatch

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.union
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.traverseAncestors

/**
 * A node that consumes [insets]: what it hands to nodes below is its nearest consuming
 * ancestor's insets joined with its own.
 */
class InsetsConsumingHost(@JvmField var insets: WindowInsets) : Modifier.Node(), TraversableNode {
    var parentInsets: WindowInsets = WindowInsets(0, 0, 0, 0)

    val consumedInsets: WindowInsets
        get() = parentInsets.union(insets)

    override val traverseKey: Any
        get() = TraverseKey

    override fun onAttach() {
        // Only the nearest ancestor is read: kind 0 stops the walk.
        @Suppress("UNCHECKED_CAST")
        traverseAncestors(DispatchingFunction(0, this) as (TraversableNode) -> Boolean)
    }

    private object TraverseKey
}
