/*
 * Shared Compose pieces for the EdgeX screens: icons, a top bar, cards and list groups, rows, a
 * switch, a bottom sheet and a search field. Most take their colours from LocalEdgeXColors, so
 * whatever provides that local decides how they look. Larger pieces are built from smaller ones:
 * EdgeXSheet draws EdgeXTopBar, EdgeXLabelItem wraps EdgeXClickableContent, and EdgeXListGroup is
 * EdgeXCard. The restart and recompose functions call one of these composables and return Unit,
 * while onToggleClick and selectOption turn a click into a call of the given callback.
 */
package com.alvoza.mfgx.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.alvoza.mfgx.R
import com.alvoza.mfgx.ui.compose.theme.LocalEdgeXColors

/**
 * An empty actions slot and the default for EdgeXTopBar, so no actions show unless the caller
 * passes some.
 */
private val edgeXComponentsLambda1: @Composable RowScope.() -> Unit = {}

/**
 * Passed by EdgeXSheet, so its title bar has no actions.
 */
private val edgeXComponentsLambda2: @Composable RowScope.() -> Unit = {}

/** Placeholder icons: one solid shape each. */
object EdgeXIcons {
    /**
     * A full circle of radius 9 around (12, 12): from the top point (12, 3), one arc goes 18 down
     * to (12, 21) and a second comes 18 back up, each arc a half circle.
     */
    val search = icon("search") { moveTo(12f, 3f); arcToRelative(9f, 9f, 0f, true, true, 0f, 18f); arcToRelative(9f, 9f, 0f, true, true, 0f, -18f); close() }
    /**
     * A bar 4 wide and 18 tall, from x 10 to 14 and y 3 to 21.
     */
    val more = icon("more") { moveTo(10f, 3f); lineTo(14f, 3f); lineTo(14f, 21f); lineTo(10f, 21f); close() }
    /**
     * A triangle pointing right with its tip at (17, 12); back below mirrors it, with its tip at
     * (7, 12).
     */
    val chevronRight = icon("chevronRight") { moveTo(8f, 4f); lineTo(17f, 12f); lineTo(8f, 20f); close() }
    val back = icon("back") { moveTo(16f, 4f); lineTo(7f, 12f); lineTo(16f, 20f); close() }

    /**
     * A 24 by 24 viewport drawn at 24dp, so one path unit is one dp; EdgeXIcon's tint recolours
     * the black fill when drawn.
     */
    private fun icon(name: String, path: PathBuilder.() -> Unit) =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).addPath(PathData(path), fill = SolidColor(Color.Black)).build()
}

@Composable
fun EdgeXIcon(icon: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color) {
    Icon(icon, contentDescription, modifier.size(24.dp), tint)
}

@Composable
fun EdgeXTopBar(title: String, onBack: (() -> Unit)? = null, actions: @Composable RowScope.() -> Unit = edgeXComponentsLambda1) {
    val colors = LocalEdgeXColors.current
    // Fixed 56dp height. The title has weight 1, so it fills the room between the optional back
    // button and the actions, which sit at the end.
    Row(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // Without onBack, no back button is drawn and the title starts at the edge padding.
        if (onBack != null) {
            IconButton(onClick = onBack) { EdgeXIcon(EdgeXIcons.back, stringResource(R.string.compose_back), tint = colors.onSurface) }
        }
        Text(title, Modifier.weight(1f).padding(horizontal = 12.dp), color = colors.onSurface, style = MaterialTheme.typography.titleLarge)
        actions()
    }
}

@Composable
fun EdgeXCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // background comes before padding, so the 4dp padding lies inside the rounded surface colour.
    Column(modifier.fillMaxWidth().background(LocalEdgeXColors.current.surface, RoundedCornerShape(20.dp)).padding(4.dp), content = content)
}

@Composable
fun EdgeXListGroup(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = EdgeXCard(modifier, content)

@Composable
fun EdgeXSectionHeader(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier.padding(start = 28.dp, top = 20.dp, bottom = 8.dp), color = LocalEdgeXColors.current.accent,
        style = MaterialTheme.typography.labelLarge)
}

@Composable
fun EdgeXDivider() {
    // Padding is applied before height and background, so the 1dp line is inset 12dp at each end.
    Box(Modifier.fillMaxWidth().padding(horizontal = 12.dp).height(1.dp).background(LocalEdgeXColors.current.outline))
}

@Composable
fun EdgeXSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalEdgeXColors.current
    // Checked uses the accent track; unchecked uses outline for the track and outlineStrong for
    // its border and thumb.
    Switch(checked, onCheckedChange, modifier, colors = SwitchDefaults.colors(checkedTrackColor = colors.accent,
        uncheckedTrackColor = colors.outline, uncheckedBorderColor = colors.outlineStrong, uncheckedThumbColor = colors.outlineStrong))
}

/** A clickable row; the content is drawn dimmed when not enabled. */
@Composable
fun EdgeXClickableContent(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable () -> Unit) {
    // clickable sits before padding, so the whole padded row, margins included, takes taps; with
    // enabled false, the clickable ignores them.
    Box(modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(horizontal = 12.dp, vertical = 12.dp)) { content() }
}

/** An option row: its label, with an accent mark when it is the selected one. */
@Composable
fun EdgeXLabelItem(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalEdgeXColors.current
    EdgeXClickableContent(onClick, modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f), color = colors.onSurface, style = MaterialTheme.typography.bodyLarge)
            // The selected mark is a 12dp accent circle after the label; the label's weight pushes
            // it to the row's end.
            if (selected) Box(Modifier.size(12.dp).background(colors.accent, CircleShape))
        }
    }
}

@Composable
fun EdgeXInfoRow(label: String, value: String) {
    val colors = LocalEdgeXColors.current
    // Not clickable; the weighted label pushes the value to the end.
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 12.dp)) {
        Text(label, Modifier.weight(1f), color = colors.onSurface, style = MaterialTheme.typography.bodyLarge)
        Text(value, color = colors.onSurfaceDim, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Calls onToggle with the flipped value, so checked true calls onToggle(false), and returns Unit.
 */
fun onToggleClick(onToggle: (Boolean) -> Unit, checked: Boolean): Any {
    onToggle(!checked)
    return Unit
}

/**
 * Passes option to onSelect unchanged, null included, and returns Unit.
 */
fun selectOption(onSelect: (Any?) -> Unit, option: Any?): Any {
    onSelect(option)
    return Unit
}

/**
 * Draws one EdgeXDivider and returns Unit.
 */
@Composable
fun recomposeComponent(flags: Int): Any { EdgeXDivider(); return Unit }

/**
 * This function and the restart functions after it call the composable named in their own name
 * with the given arguments and return Unit; flags and flagsB are not passed on.
 */
@Composable
fun restartCard(modifier: Modifier, content: @Composable ColumnScope.() -> Unit, flags: Int, flagsB: Int): Any { EdgeXCard(modifier, content); return Unit }

@Composable
fun restartSectionHeader(text: String, modifier: Modifier, flags: Int, flagsB: Int): Any { EdgeXSectionHeader(text, modifier); return Unit }

@Composable
fun restartLabelItem(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier, flags: Int, flagsB: Int): Any {
    EdgeXLabelItem(label, selected, onClick, modifier)
    return Unit
}

@Composable
fun restartClickableContent(onClick: () -> Unit, modifier: Modifier, enabled: Boolean, content: @Composable () -> Unit, flags: Int, flagsB: Int): Any {
    EdgeXClickableContent(onClick, modifier, enabled, content)
    return Unit
}

@Composable
fun restartInfoRow(label: String, value: String, flags: Int): Any { EdgeXInfoRow(label, value); return Unit }

@Composable
fun restartSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier, flags: Int, flagsB: Int): Any {
    EdgeXSwitch(checked, onCheckedChange, modifier)
    return Unit
}

/** A sheet over the screen's lower part: a title row that closes it, then its content. */
@Composable
fun EdgeXSheet(title: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    val colors = LocalEdgeXColors.current
    // The backdrop fills the screen and aligns the sheet to its bottom; only the title bar's back
    // button calls onDismiss.
    Box(Modifier.fillMaxSize().background(Color(0x66000000)), contentAlignment = Alignment.BottomCenter) {
        // Only the top corners are rounded, at 24dp. verticalScroll comes after padding, so the
        // title bar scrolls with the content inside the padded area.
        Column(Modifier.fillMaxWidth().background(colors.surface, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .padding(8.dp).verticalScroll(rememberScrollState())) {
            EdgeXTopBar(title, onDismiss, edgeXComponentsLambda2)
            content()
        }
    }
}

@Composable
fun EdgeXSearchField(query: String, onQueryChange: (String) -> Unit, hint: String, onDone: () -> Unit = {}) {
    // A single line, with the keyboard's Done action calling onDone; the default onDone does
    // nothing.
    OutlinedTextField(query, onQueryChange, Modifier.fillMaxWidth().padding(horizontal = 12.dp), singleLine = true,
        placeholder = { Text(hint) }, keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }))
}
