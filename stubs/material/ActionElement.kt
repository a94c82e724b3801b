// Stand-in for a material modifier element that runs an action on a tap of the element it decorates.
package material

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/** Runs [action] on a tap; [kind] is the element's kind, 1 for a tap action. */
class ActionElement(val action: Function0<*>, val kind: Int) : Modifier by (
    Modifier.pointerInput(action, kind) { detectTapGestures(onTap = { action() }) }
)
