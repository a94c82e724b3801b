// Stands in for a library's text internals that the dispatch code names: the selection handle
// kinds, a text field's scroll range (Compose float states), the disposal steps of its effects,
// and an effect run on pointer events.
package text

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableFloatState
import handles.Tool
import android.app.Dialog
import material.ItemHost

enum class SelectionState { SelectionStart, SelectionEnd, Cursor }

class RangeState(@JvmField val current: MutableFloatState, @JvmField val maximum: MutableFloatState)

/** What an effect of kind [kind] undoes when it leaves: 2 hides a tool, 6 dismisses a dialog, 7 releases an item host. */
class DisposeStep(@JvmField val kind: Int, @JvmField val target: Any) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            2 -> (target as Tool).hide()
            6 -> (target as Dialog).dismiss()
            else -> (target as ItemHost).release()
        }
    }
}

class PointerEffect(private val action: () -> Unit) {
    fun invoke() = action()
}
