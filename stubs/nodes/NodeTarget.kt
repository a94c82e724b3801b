// Stand-in for a library's modifier node, as a node visitor sees it.
package nodes

interface NodeTarget
