/*
 * A modifier node that passes window insets down the tree. Each host joins the insets of its
 * nearest host ancestor with its own and exposes the union. On attach it also makes every host
 * below it read again, so a subtree that attached first still ends up with the right values.
 */
package app.dispatch

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.union
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.traverseAncestors
import androidx.compose.ui.node.traverseDescendants

/**
 * A node that consumes [insets]: what it hands to nodes below is its nearest consuming
 * ancestor's insets joined with its own.
 */
class InsetsConsumingHost(@JvmField var insets: WindowInsets) : Modifier.Node(), TraversableNode {
    /**
     * Starts at zero on every side, so a host with no host ancestor passes down only its own
     * insets.
     */
    var parentInsets: WindowInsets = WindowInsets(0, 0, 0, 0)

    /**
     * Worked out again on each read, so a change to either side is seen at once. The union takes
     * the larger value per side: a parent with 24 top and own insets of 10 top and 48 bottom gives
     * 24 top and 48 bottom.
     */
    val consumedInsets: WindowInsets
        get() = parentInsets.union(insets)

    override val traverseKey: Any
        get() = TraverseKey

    override fun onAttach() {
        readNearestAncestor()
        // A child attaches before its parent, so the hosts below read again once this one has its insets.
        traverseDescendants { it.readNearestAncestor(); TraverseDescendantsAction.ContinueTraversal }
    }

    private fun readNearestAncestor() {
        // Only the nearest ancestor is read: kind 0 stops the walk.
        @Suppress("UNCHECKED_CAST")
        traverseAncestors(DispatchingFunction(0, this) as (TraversableNode) -> Boolean)
    }

    /**
     * A private key, so both walks match only other InsetsConsumingHost nodes.
     */
    private object TraverseKey
}
