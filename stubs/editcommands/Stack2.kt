// Stands in for a library's batch of edit commands.
package editcommands

class Stack2(@JvmField val commands: List<Any>)
