// Stand-in for a library's focus handle (obfuscated k1.c_2), handed on to Compose's FocusManager.
package k1

import androidx.compose.ui.focus.FocusManager

class c_2(private val focus: FocusManager) {
    /** Takes the focus off the focused field. */
    fun a() = focus.clearFocus()
}
