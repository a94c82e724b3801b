/*
 * Builds the home settings screen in Compose and turns each control into a call on HomeCallbacks.
 * HomeScreen reads one HomeUiState snapshot and stacks these in one scrolling column: the hero
 * text, the master card, the advanced settings, and the thresholds and about entries. It then lays
 * the haptic type sheet over them. The only state the screen owns is the sheet's open flag, which
 * HomeScreen creates and shares: the haptic type row sets it, and the sheet clears it on dismiss.
 * The top-level functions at the end either re-run one composable or carry one action as a plain
 * function returning Unit.
 */
package com.alvoza.mfgx.ui.compose.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alvoza.mfgx.R
import com.alvoza.mfgx.ui.compose.HomeUiState
import com.alvoza.mfgx.ui.compose.components.EdgeXCard
import com.alvoza.mfgx.ui.compose.components.EdgeXClickableContent
import com.alvoza.mfgx.ui.compose.components.EdgeXDivider
import com.alvoza.mfgx.ui.compose.components.EdgeXLabelItem
import com.alvoza.mfgx.ui.compose.components.EdgeXListGroup
import com.alvoza.mfgx.ui.compose.components.EdgeXSectionHeader
import com.alvoza.mfgx.ui.compose.components.EdgeXSheet
import com.alvoza.mfgx.ui.compose.components.EdgeXSwitch
import com.alvoza.mfgx.ui.compose.components.EdgeXTopBar
import com.alvoza.mfgx.ui.compose.components.ToggleActionThunk
import com.alvoza.mfgx.ui.compose.theme.EdgeXAccent
import com.alvoza.mfgx.ui.compose.theme.LocalEdgeXColors

/**
 * Pairs each stored haptic type value with its label. List order is the sheet's row order. The
 * first entry is the fallback the haptic type row shows when state.hapticType matches no value, so
 * an unknown value displays the click label.
 */
internal val hapticFeedbackTypes = listOf(
    HapticFeedbackType("click", R.string.haptic_feedback_type_click),
    HapticFeedbackType("double_click", R.string.haptic_feedback_type_double_click),
    HapticFeedbackType("heavy_click", R.string.haptic_feedback_type_heavy_click),
    HapticFeedbackType("tick", R.string.haptic_feedback_type_tick),
)

/**
 * The sheet flag lives here, not in a child, so AdvancedSettings, which opens it, and
 * HapticFeedbackTypeSheet, which reads and closes it, share the same MutableState.
 */
@Composable
fun HomeScreen(state: HomeUiState, callbacks: HomeCallbacks, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Plain remember: the flag survives recomposition but starts false again whenever the
    // composition is recreated, so the sheet is closed when the screen first appears.
    val hapticSheet = remember { mutableStateOf(false) }
    Box(modifier.fillMaxSize()) {
        // Only the column scrolls. The sheet is a later child of the Box, so it is drawn above the
        // column and does not move with the scroll position.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            EdgeXTopBar(stringResource(R.string.app_name)) {
                // The Context is read once at the top of HomeScreen and handed to the first
                // button's action; the second action gets the callbacks.
                IconButton(ContextThunk(1, context) as () -> Unit, content = ComposableSingletonsHomeScreenKt.lambda1)
                IconButton(CallbackThunk(callbacks, 1) as () -> Unit, content = ComposableSingletonsHomeScreenKt.lambda2)
            }
            HomeHero()
            // The sections appear top to bottom in this order. All of them read the same state
            // snapshot, so one change reaches every section on the next recomposition.
            MasterToggleCard(state, callbacks)
            AdvancedSettings(state, callbacks, hapticSheet)
            // Thresholds and about share one group with a divider between them. It is padded 16dp
            // on every side, while the advanced group is padded only horizontally.
            EdgeXListGroup(Modifier.padding(16.dp)) {
                ThresholdsEntry(callbacks)
                EdgeXDivider()
                AboutSettings(callbacks)
            }
        }
        // Called on every recomposition but draws nothing while the flag is false. Dismiss clears
        // the flag directly. A selection goes through SettingChangeLambda, which receives both the
        // callbacks and the flag.
        HapticFeedbackTypeSheet(hapticSheet.value, state.hapticType, { hapticSheet.value = false },
            SettingChangeLambda(callbacks, hapticSheet, 1) as (String) -> Unit)
    }
}

/**
 * Colors come from the EdgeX palette; only the type styles come from MaterialTheme.
 */
@Composable
private fun HomeHero() {
    val colors = LocalEdgeXColors.current
    Column(Modifier.padding(horizontal = 28.dp, vertical = 8.dp)) {
        Text(stringResource(R.string.compose_home_hero_title), color = colors.onSurface, style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.compose_home_hero_subtitle), color = colors.onSurfaceDim, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Joins the two labels with a middle dot, for example the active label · the disabled label. The
 * color depends only on active, so an active but disabled module still shows in the accent color,
 * and an inactive one always shows the fixed color.
 */
@Composable
private fun ModuleStatus(active: Boolean, enabled: Boolean) {
    val colors = LocalEdgeXColors.current
    Text(stringResource(if (active) R.string.compose_module_active else R.string.compose_module_inactive) + " · " +
        stringResource(if (enabled) R.string.compose_enabled else R.string.compose_disabled),
        color = if (active) colors.accent else Color(0xFFD04040), style = MaterialTheme.typography.labelLarge,
        modifier = Modifier.padding(top = 6.dp))
}

/**
 * Both a row click and the switch reach onGesturesChange. A row click sends the opposite of
 * state.gesturesEnabled; the switch sends the value it reports.
 */
@Composable
private fun MasterToggleCard(state: HomeUiState, callbacks: HomeCallbacks) {
    val colors = LocalEdgeXColors.current
    EdgeXCard(Modifier.padding(16.dp)) {
        // clickable comes before padding in the chain, so the 16dp padding is part of the click
        // target.
        Row(Modifier.fillMaxWidth().clickable(onClick = ToggleThunk(1, callbacks, state) as () -> Unit).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text the width the switch leaves, so long text wraps instead of
            // pushing the switch off the row.
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.compose_master_toggle), color = colors.onSurface, style = MaterialTheme.typography.titleMedium)
                Text(stringResource(R.string.compose_master_toggle_desc), color = colors.onSurfaceDim, style = MaterialTheme.typography.bodyMedium)
                // gesturesEnabled serves as the enabled half of the status line.
                ModuleStatus(state.moduleActive, state.gesturesEnabled)
            }
            // checked comes straight from state. Unlike the memory switch below, there is no local
            // copy.
            EdgeXSwitch(state.gesturesEnabled, CallbackToggleLambda(callbacks, 1) as (Boolean) -> Unit)
        }
    }
}

/** A setting that a switch turns on and off; a click on the row flips it too. */
@Composable
private fun ToggleRow(checked: Boolean, title: String, onCheckedChange: (Boolean) -> Unit, onClick: () -> Unit) {
    // The row click and the switch take separate handlers: callers pass a flip of the current
    // value as onClick, and the switch passes its own value to onCheckedChange.
    EdgeXClickableContent(onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), color = LocalEdgeXColors.current.onSurface, style = MaterialTheme.typography.titleMedium)
            EdgeXSwitch(checked, onCheckedChange)
        }
    }
}

/**
 * Every row except the memory switch draws only from state. The memory switch keeps a local copy
 * so it can show the new position before state catches up.
 */
@Composable
private fun AdvancedSettings(state: HomeUiState, callbacks: HomeCallbacks, hapticSheet: MutableState<Boolean>) {
    val context = LocalContext.current
    val colors = LocalEdgeXColors.current
    EdgeXSectionHeader(stringResource(R.string.menu_advanced))
    EdgeXListGroup(Modifier.padding(horizontal = 16.dp)) {
        ToggleRow(state.haptic, stringResource(R.string.menu_haptic_feedback), CallbackToggleLambda(callbacks, 0) as (Boolean) -> Unit,
            ToggleThunk(0, callbacks, state) as () -> Unit)
        // Disabled while haptics are off, so the sheet can only be opened with haptics on. A click
        // sets the flag that HomeScreen's sheet reads.
        EdgeXClickableContent(ContextThunk(2, hapticSheet) as () -> Unit, enabled = state.haptic) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(stringResource(R.string.menu_haptic_feedback_type), color = colors.onSurface, style = MaterialTheme.typography.titleMedium)
                    // An unknown stored value falls back to the first list entry, so the row
                    // always shows a label, even though the sheet then marks no row.
                    val type = hapticFeedbackTypes.firstOrNull { it.value == state.hapticType } ?: hapticFeedbackTypes[0]
                    Text(stringResource(type.labelRes), color = colors.onSurfaceDim, style = MaterialTheme.typography.bodyMedium)
                }
                ComposableSingletonsHomeScreenKt.lambda5(this)
            }
        }
        // Keyed on the incoming value: the local copy resets whenever state.xiaobuMemoryEnabled
        // changes, and otherwise keeps what the user last set.
        val xiaobuMemory = remember(state.xiaobuMemoryEnabled) { mutableStateOf(state.xiaobuMemoryEnabled) }
        // One lambda serves both the switch and the row click, so both paths update the local copy
        // before calling onXiaobuMemoryChange.
        val onXiaobuMemory = SettingChangeLambda(callbacks, xiaobuMemory, 0) as (Boolean) -> Unit
        ToggleRow(xiaobuMemory.value, stringResource(R.string.menu_xiaobu_memory), onXiaobuMemory,
            ToggleActionThunk(onXiaobuMemory, xiaobuMemory.value, 0) as () -> Unit)
        // Dark mode has no local copy: both handlers go straight to onDarkModeChange, and the
        // switch shows state.darkMode.
        ToggleRow(state.darkMode, stringResource(R.string.compose_theme_dark), callbacks.onDarkModeChange,
            ToggleActionThunk(callbacks.onDarkModeChange, state.darkMode, 1) as () -> Unit)
        EdgeXDivider()
        Text(stringResource(R.string.menu_theme), Modifier.padding(start = 12.dp, top = 12.dp), color = colors.onSurfaceDim,
            style = MaterialTheme.typography.labelLarge)
        // One row per accent, in declaration order. The row whose entry equals state.accent is
        // marked. A click sends accent.name, the string onAccentChange expects.
        for (accent in EdgeXAccent.entries) {
            EdgeXLabelItem(stringResource(accent.labelRes), state.accent == accent, CallbackStringThunk(callbacks, accent.name, 0) as () -> Unit)
        }
    }
}

/**
 * Thresholds and about differ only in title, callback and trailing content; both are built by
 * EntryRow.
 */
@Composable
private fun ThresholdsEntry(callbacks: HomeCallbacks) {
    EntryRow(stringResource(R.string.compose_route_thresholds), CallbackThunk(callbacks, 2) as () -> Unit) { ComposableSingletonsHomeScreenKt.lambda3(this) }
}

@Composable
private fun AboutSettings(callbacks: HomeCallbacks) {
    EntryRow(stringResource(R.string.menu_about), CallbackThunk(callbacks, 0) as () -> Unit) { ComposableSingletonsHomeScreenKt.lambda4(this) }
}

/**
 * The title takes weight(1f), so the trailing content keeps its natural width at the end of the
 * row.
 */
@Composable
private fun EntryRow(title: String, onClick: () -> Unit, trailing: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit) {
    EdgeXClickableContent(onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), color = LocalEdgeXColors.current.onSurface, style = MaterialTheme.typography.titleMedium)
            trailing()
        }
    }
}

/**
 * Returns before composing EdgeXSheet while hidden. The sheet then leaves the composition
 * entirely, and anything it remembers starts fresh on the next open.
 */
@Composable
private fun HapticFeedbackTypeSheet(visible: Boolean, current: String, onDismiss: () -> Unit, onSelect: (String) -> Unit) {
    if (!visible) return
    EdgeXSheet(stringResource(R.string.haptic_feedback_type_dialog_title), onDismiss) {
        for (type in hapticFeedbackTypes) {
            // A row is marked when its value equals current; an unknown current marks none. A
            // click hands the row's type on to onSelect.
            EdgeXLabelItem(stringResource(type.labelRes), type.value == current, ToggleThunk(2, onSelect, type) as () -> Unit)
        }
        // Leaves 16dp of space below the last row.
        Spacer(Modifier.height(16.dp))
    }
}

/** The search button: search is not there yet, a toast says so. */
fun contextAction(context: Context): Any {
    Toast.makeText(context, R.string.compose_search_pending_toast, Toast.LENGTH_SHORT).show()
    // Returns Unit typed as Any, as the other actions below do.
    return Unit
}

/** Opens the sheet that the holder shows. */
fun stateHolderAction(sheet: MutableState<Boolean>): Any {
    // Only opens the sheet; closing is left to the sheet's dismiss and to onCallbacksText.
    sheet.value = true
    return Unit
}

/** A haptic type chosen in the sheet: the sheet closes and the type goes on. */
fun onCallbacksText(callbacks: HomeCallbacks, sheet: MutableState<Boolean>, type: String): Any {
    // The flag is cleared before the callback runs, so the sheet closes even if onHapticTypeChange
    // throws.
    sheet.value = false
    callbacks.onHapticTypeChange(type)
    return Unit
}

@Composable
fun restartHomeScreen(state: HomeUiState, callbacks: HomeCallbacks, modifier: Modifier, flags: Int, flagsB: Int): Any {
    // Re-runs HomeScreen with the same state, callbacks and modifier.
    HomeScreen(state, callbacks, modifier)
    return Unit
}

@Composable
fun restartToggleRow(checked: Boolean, title: String, onCheckedChange: (Boolean) -> Unit, onClick: () -> Unit, flags: Int): Any {
    // Re-runs ToggleRow with the same four arguments.
    ToggleRow(checked, title, onCheckedChange, onClick)
    return Unit
}

@Composable
fun recomposeHomeSection(flags: Int): Any { EdgeXSectionHeader(stringResource(R.string.menu_advanced)); return Unit }

@Composable
fun recomposeHomeCard(flags: Int): Any { HomeHero(); return Unit }

@Composable
fun callbacksContent(callbacks: HomeCallbacks, changed: Int): Any { ThresholdsEntry(callbacks); return Unit }

@Composable
fun callbacksFooterContent(callbacks: HomeCallbacks, changed: Int): Any { AboutSettings(callbacks); return Unit }

@Composable
fun homeStateContent(state: HomeUiState, callbacks: HomeCallbacks, changed: Int): Any { MasterToggleCard(state, callbacks); return Unit }

@Composable
fun settingsStateContent(state: HomeUiState, callbacks: HomeCallbacks, changed: Int): Any {
    // AdvancedSettings needs a sheet flag and none is passed in, so one is remembered here.
    AdvancedSettings(state, callbacks, remember { mutableStateOf(false) })
    return Unit
}

@Composable
fun statusContent(active: Boolean, enabled: Boolean, changed: Int): Any { ModuleStatus(active, enabled); return Unit }

@Composable
fun labelContent(label: String, flags: Int): Any {
    // Body-large text in the palette's onSurface color.
    Text(label, color = LocalEdgeXColors.current.onSurface, style = MaterialTheme.typography.bodyLarge)
    return Unit
}
