// Stands in for a library's text input session, which hands each batch of edit commands on.
package editing

import editcommands.Stack2

class Gate2(private val onEditCommands: (List<Any>) -> Unit) {
    fun handle(stack: Stack2) {
        onEditCommands(stack.commands)
    }
}
