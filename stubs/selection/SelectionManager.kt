// Stands in for a library's text-field selection manager: it updates its field's selection from a
// pointer position through the field's text layout.
package selection

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.input.TextFieldValue

class SelectionManager(@JvmField val owner: Any) {
    fun updateSelection(value: TextFieldValue, position: Offset, isStartHandle: Boolean, adjustment: Edge) {
        val caret = owner as CaretState
        val layout = caret.anchor!!.layout()!!
        caret.fieldValue = value.copy(selection = adjustment.adjust(layout, layout.getOffsetForPosition(position)))
    }
}
