/*
 * Builds the searchable action list inside an EdgeXSheet and returns early, drawing nothing, while
 * the sheet is not visible. The query lives in remembered state; each composition resolves every
 * item's label through the context and keeps the items that contain the trimmed query. Both the
 * search field's done key and each row end in onSelect with an action code. handleActionClick
 * clears the query before it runs an action.
 */
package com.alvoza.mfgx.ui.compose.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.alvoza.mfgx.R
import com.alvoza.mfgx.ui.compose.theme.LocalEdgeXColors

/** Lists the actions whose label holds the typed text; the chosen action's code goes to onSelect. */
@Composable
fun ActionSelectionSheet(visible: Boolean, items: List<ActionSelectionItem>, onDismiss: () -> Unit, onSelect: (String) -> Unit) {
    if (!visible) return
    val context = LocalContext.current
    val query = remember { mutableStateOf("") }
    // A blank query matches every item, since every string contains ""; a query of " wifi " is
    // matched as "wifi", ignoring case.
    val shown = items.filter { context.getString(it.labelRes).contains(query.value.trim(), ignoreCase = true) }
    EdgeXSheet(stringResource(R.string.header_action_selection), onDismiss) {
        // The keyboard's done key takes the first match.
        EdgeXSearchField(query.value, SheetInputLambda(query, 0) as (String) -> Unit, stringResource(R.string.hint_search_actions),
            SheetListThunk(onSelect, shown, query, 0) as () -> Unit)
        // Rows come from the same filtered list that the done key reads, so the first row is the
        // one that done picks.
        for (item in shown) {
            ActionItemRow(item, ClickActionThunk(4, SheetListThunk(onSelect, listOf(item), query, 1), query) as () -> Unit)
        }
    }
}

@Composable
fun ActionItemRow(item: ActionSelectionItem, onClick: () -> Unit, modifier: Modifier = Modifier) {
    EdgeXClickableContent(onClick, modifier) {
        Text(stringResource(item.labelRes), color = LocalEdgeXColors.current.onSurface, style = MaterialTheme.typography.bodyLarge)
    }
}

/** Clears the search and runs the row's action. */
fun handleActionClick(action: () -> Unit, query: MutableState<String>): Any {
    // Clearing comes first, so the field is empty at the next composition whatever the action
    // does.
    query.value = ""
    action()
    return Unit
}

@Composable
fun restartActionItemRow(item: ActionSelectionItem, onClick: () -> Unit, modifier: Modifier, flags: Int, flagsB: Int): Any {
    ActionItemRow(item, onClick, modifier)
    return Unit
}
