/*
 * Offers the two fast-scroll actions in a sheet through OptionSheet, which MusicControlSheet also
 * uses. OptionSheet resolves each option's label resource during composition and builds a
 * TripleTitleThunk for every row from onSelect, the option, the resolved label and kind. This
 * sheet passes kind 0.
 */
package com.alvoza.mfgx.ui.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alvoza.mfgx.R

/** Each option: its action code, label and icon. */
val fastScrollOptions = listOf(
    Triple("scroll_to_top", R.string.action_scroll_to_top, R.drawable.ic_scroll_to_top),
    Triple("scroll_to_bottom", R.string.action_scroll_to_bottom, R.drawable.ic_scroll_to_bottom),
)

/** Lists the scroll actions; onSelect gets the chosen one's code and label. */
@Composable
fun FastScrollSheet(visible: Boolean, onDismiss: () -> Unit, onSelect: (String, String) -> Unit) {
    if (!visible) return
    OptionSheet(stringResource(R.string.header_fast_scroll), fastScrollOptions, onDismiss, onSelect, 0)
}

/** The option sheets' body; kind picks the sheet whose selection runs. */
@Composable
internal fun OptionSheet(title: String, options: List<Triple<String, Int, Int>>, onDismiss: () -> Unit, onSelect: (String, String) -> Unit, kind: Int) {
    EdgeXSheet(title, onDismiss) {
        for (option in options) {
            // The resolved text, not the resource id, is what travels with the row.
            val label = stringResource(option.second)
            EdgeXLabelItem(label, false, TripleTitleThunk(onSelect, option, label, kind) as () -> Unit)
        }
    }
}

@Composable
fun restartFastScrollSheet(visible: Boolean, onDismiss: () -> Unit, onSelect: (String, String) -> Unit, flags: Int): Any {
    FastScrollSheet(visible, onDismiss, onSelect)
    return Unit
}
