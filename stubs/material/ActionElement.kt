// Stand-in for a material modifier element that runs an action on a tap of the element it decorates.
package material

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/** [taps] is the number of taps that run [action]. */
class ActionElement(val action: Function0<*>, val taps: Int) : Modifier by (
    Modifier.pointerInput(action, taps) {
        if (taps == 1) detectTapGestures(onTap = { action() }) else detectTapGestures(onDoubleTap = { action() })
    }
)
