// Stand-in for a library's node visitor: true when a visited node is the one searched for.
package modifiers

import input.KeyTarget
import nodes.NodeTarget

interface NodeVisitor {
    fun visitKeyTarget(target: KeyTarget): Boolean
    fun visitNodeTarget(target: NodeTarget): Boolean
}
