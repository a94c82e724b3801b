// Stand-in for a library's key-input node, as a node visitor sees it.
package input

interface KeyTarget
