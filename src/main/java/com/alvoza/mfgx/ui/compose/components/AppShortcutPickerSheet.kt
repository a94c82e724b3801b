/*
 * Lists the current user's app shortcuts in a searchable sheet and reports the tapped one.
 * loadShortcuts asks LauncherApps for dynamic, manifest and pinned shortcuts and turns each into a
 * ShortcutItem. AppShortcutPickerSheet remembers that list and the query for one showing and
 * filters by label or package. ShortcutRow reuses PackageRow from the app picker.
 */
package com.alvoza.mfgx.ui.compose.components

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.LauncherApps.ShortcutQuery
import android.graphics.drawable.Drawable
import android.os.Process
import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.alvoza.mfgx.R

/** One app shortcut; icon may be null. */
data class ShortcutItem(val packageName: String, val id: String, val label: String, val icon: Drawable?)

/** The apps' shortcuts that the launcher service gives; none when it refuses. */
fun loadShortcuts(context: Context): List<ShortcutItem> {
    /**
     * Without the LauncherApps service there is nothing to query, so the list is empty.
     */
    val launcher = context.getSystemService(LauncherApps::class.java) ?: return emptyList()
    val query = ShortcutQuery().setQueryFlags(
        ShortcutQuery.FLAG_MATCH_DYNAMIC or ShortcutQuery.FLAG_MATCH_MANIFEST or ShortcutQuery.FLAG_MATCH_PINNED)
    /**
     * A thrown RuntimeException and a null result both end in an empty list, which callers get in
     * place of the failure.
     */
    val found = try {
        // myUserHandle limits the query to the profile this app runs in.
        launcher.getShortcuts(query, Process.myUserHandle())
    } catch (e: RuntimeException) {
        null
    } ?: return emptyList()
    /**
     * A missing short label falls back to the id, so every row has text; icons are never loaded
     * here, so every item's icon is null.
     */
    return found.map { ShortcutItem(it.`package`, it.id, (it.shortLabel ?: it.id).toString(), null) }.sortedBy { it.label.lowercase() }
}

/** Lists the shortcuts whose label or app holds the typed text; the chosen shortcut goes to onPick. */
@Composable
fun AppShortcutPickerSheet(visible: Boolean, onDismiss: () -> Unit, onPick: (ShortcutItem) -> Unit) {
    if (!visible) return
    val context = LocalContext.current
    // Loaded once per showing; the early return drops it while the sheet is hidden, so reopening
    // queries again.
    val shortcuts = remember { loadShortcuts(context) }
    val query = remember { mutableStateOf("") }
    val q = query.value.trim()
    val shown = shortcuts.filter { it.label.contains(q, ignoreCase = true) || it.packageName.contains(q, ignoreCase = true) }
    EdgeXSheet(stringResource(R.string.header_shortcut_selection), onDismiss) {
        EdgeXSearchField(query.value, SheetInputLambda(query, 2) as (String) -> Unit, stringResource(R.string.hint_search_shortcuts))
        // This notice also shows when loading failed and returned an empty list.
        if (shown.isEmpty()) EdgeXInfoRow(stringResource(R.string.toast_no_shortcuts_found), "")
        for (shortcut in shown) ShortcutRow(shortcut, ClickActionThunk(1, onPick, shortcut) as () -> Unit)
    }
}

@Composable
fun ShortcutRow(shortcut: ShortcutItem, onClick: () -> Unit) = PackageRow(shortcut.label, shortcut.packageName, onClick)

fun bindShortcutIcon(shortcut: ShortcutItem, view: ImageView): Any {
    // setImageDrawable(null) clears the view, which is what every item from loadShortcuts gives.
    view.setImageDrawable(shortcut.icon)
    return Unit
}

@Composable
fun restartAppShortcutPickerSheet(visible: Boolean, onDismiss: () -> Unit, onPick: (ShortcutItem) -> Unit, flags: Int): Any {
    AppShortcutPickerSheet(visible, onDismiss, onPick)
    return Unit
}

@Composable
fun restartShortcutRow(shortcut: ShortcutItem, onClick: () -> Unit, flags: Int): Any { ShortcutRow(shortcut, onClick); return Unit }
