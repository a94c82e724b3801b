// Stands in for a library's batch of edit commands.
package editcommands

class EditCommandBatch(@JvmField val commands: List<Any>)
