// Stands in for a library's text-selection internals: the cursor handle's info and its semantics
// key, a field's caret state and the step that updates a selection from a pointer position (by word
// through Compose's TextLayoutResult).
package selection

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import text.SelectionState

enum class HandleAnchor { Start, Middle, End }

data class InlineState(
    @JvmField val handle: SelectionState,
    @JvmField val position: Long,
    @JvmField val anchor: HandleAnchor,
    @JvmField val visible: Boolean,
)

object Caret {
    @JvmField
    val handleInfoKey = SemanticsPropertyKey<InlineState>("SelectionHandleInfo")
}

/** The cursor handle's position (a packed offset). */
class Stepper(@JvmField var cursorPosition: Long) {
    fun position(): Long = cursorPosition
}

/** The text layout a field has, if any. */
class LayoutAnchor(private val layout: TextLayoutResult?) {
    fun layout(): TextLayoutResult? = layout
}

class CaretState(@JvmField var focused: Boolean, @JvmField var fieldValue: TextFieldValue, @JvmField var anchor: LayoutAnchor?) {
    fun isFocused(): Boolean = focused

    fun value(): TextFieldValue = fieldValue
}

/** How an offset grows into a selection. */
fun interface Edge {
    fun adjust(layout: TextLayoutResult, offset: Int): TextRange

    companion object {
        /** Whole words. */
        val adjustment = Edge { layout, offset -> layout.getWordBoundary(offset) }
    }
}
