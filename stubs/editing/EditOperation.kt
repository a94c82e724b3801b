// Stand-in for a text-input library's edit commands and the session that applies them.
package editing

import androidx.compose.ui.text.AnnotatedString

interface EditOperation

class CommitTextOperation(val text: AnnotatedString, val newCursorPosition: Int) : EditOperation

class ComposingTextOperation(val text: AnnotatedString, val newCursorPosition: Int) : EditOperation

data class ComposingRegionOperation(val start: Int, val end: Int) : EditOperation

/**
 * Negative lengths pass here, in both delete operations, whereas Compose's delete-surrounding
 * commands reject them with IllegalArgumentException.
 */
data class DeleteSurroundingOperation(val lengthBeforeCursor: Int, val lengthAfterCursor: Int) : EditOperation

data class DeleteCodePointsOperation(val lengthBeforeCursor: Int, val lengthAfterCursor: Int) : EditOperation

data class SelectionOperation(val start: Int, val end: Int) : EditOperation

class FinishComposingOperation : EditOperation

class DeleteAllOperation : EditOperation

class EditSession
