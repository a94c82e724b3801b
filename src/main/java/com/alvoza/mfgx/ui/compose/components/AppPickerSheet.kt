/*
 * Lists the launchable apps in a searchable sheet and reports the tapped one. loadApps queries the
 * package manager for launcher activities; AppPickerSheet remembers that list and the query for
 * one showing and filters on every change. Each row is an AppRow drawn by PackageRow, whose click
 * goes to ClickActionThunk with onPick and the row's AppItem. The restart functions draw the sheet
 * or a row again with the same arguments.
 */
package com.alvoza.mfgx.ui.compose.components

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.alvoza.mfgx.R
import com.alvoza.mfgx.ui.compose.theme.LocalEdgeXColors

/** The launchable apps, sorted by label. */
fun loadApps(context: Context): List<AppItem> {
    val pm = context.packageManager
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    // Each launcher activity found becomes one AppItem with its package, loaded label and icon.
    return pm.queryIntentActivities(launcher, 0).map {
        AppItem(it.activityInfo.packageName, it.loadLabel(pm).toString(), it.loadIcon(pm))
    }.distinctBy { it.packageName }.sortedBy { it.label.lowercase() }
}

/** Lists the apps whose label or package holds the typed text; the chosen app goes to onPick. */
@Composable
fun AppPickerSheet(visible: Boolean, onDismiss: () -> Unit, onPick: (AppItem) -> Unit) {
    if (!visible) return
    val context = LocalContext.current
    // Loaded at the first composition while the sheet is visible; the early return skips these
    // calls while it is hidden, so the list and the query start over each time the sheet opens.
    val apps = remember { loadApps(context) }
    val query = remember { mutableStateOf("") }
    val q = query.value.trim()
    // Label and package are both searched: "demo" finds org.demo.camera even when its label is
    // just "Camera", and a blank query keeps every app.
    val shown = apps.filter { it.label.contains(q, ignoreCase = true) || it.packageName.contains(q, ignoreCase = true) }
    EdgeXSheet(stringResource(R.string.header_app_selection), onDismiss) {
        EdgeXSearchField(query.value, SheetInputLambda(query, 1) as (String) -> Unit, stringResource(R.string.hint_search_apps))
        // When nothing matches, a single info row takes the place of the list.
        if (shown.isEmpty()) EdgeXInfoRow(stringResource(R.string.compose_no_matching_apps), "")
        for (app in shown) AppRow(app, ClickActionThunk(0, onPick, app) as () -> Unit)
    }
}

@Composable
fun AppRow(app: AppItem, onClick: () -> Unit) = PackageRow(app.label, app.packageName, onClick)

/** A clickable row of a label over the package name it belongs to. */
@Composable
fun PackageRow(label: String, packageName: String, onClick: () -> Unit) {
    val colors = LocalEdgeXColors.current
    EdgeXClickableContent(onClick) {
        Column {
            Text(label, color = colors.onSurface, style = MaterialTheme.typography.bodyLarge)
            Text(packageName, color = colors.onSurfaceDim, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** Shows the app's icon in a view, or clears it when the app has none. */
fun bindAppIcon(app: AppItem, view: ImageView): Any {
    view.setImageDrawable(app.icon)
    return Unit
}

@Composable
fun restartAppPickerSheet(visible: Boolean, onDismiss: () -> Unit, onPick: (AppItem) -> Unit, flags: Int): Any {
    AppPickerSheet(visible, onDismiss, onPick)
    return Unit
}

@Composable
fun restartAppRow(app: AppItem, onClick: () -> Unit, flags: Int): Any { AppRow(app, onClick); return Unit }
