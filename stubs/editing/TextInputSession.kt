// Stands in for a library's text input session, which hands each batch of edit commands on.
package editing

import editcommands.EditCommandBatch

class TextInputSession(private val onEditCommands: (List<Any>) -> Unit) {
    fun handle(batch: EditCommandBatch) {
        onEditCommands(batch.commands)
    }
}
