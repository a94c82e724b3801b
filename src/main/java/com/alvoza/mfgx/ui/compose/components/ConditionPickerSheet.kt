/*
 * Offers a fixed list of device conditions in a sheet and reports the tapped one. conditionItems
 * pairs each condition's label resource with a code string and an icon. ConditionPickerSheet shows
 * one label row per item in list order and routes each click through ClickActionThunk with onPick
 * and the item. The restart function draws the sheet again with the same arguments.
 */
package com.alvoza.mfgx.ui.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alvoza.mfgx.R

/** The states that a conditional action can test. */
val conditionItems = listOf(
    ConditionItem(R.string.cond_wifi_connected, "wifi_connected", R.drawable.ic_wifi),
    ConditionItem(R.string.cond_wifi_enabled, "wifi_enabled", R.drawable.ic_wifi),
    ConditionItem(R.string.cond_network_connected, "network_connected", R.drawable.ic_mobile_data),
    ConditionItem(R.string.cond_mobile_data, "mobile_data", R.drawable.ic_mobile_data),
    ConditionItem(R.string.cond_bluetooth, "bluetooth", R.drawable.ic_bluetooth),
    ConditionItem(R.string.cond_nfc, "nfc", R.drawable.ic_nfc),
    ConditionItem(R.string.cond_location, "location", R.drawable.ic_location),
    ConditionItem(R.string.cond_power_connected, "power_connected", R.drawable.ic_power),
    ConditionItem(R.string.cond_media_playing, "media_playing", R.drawable.ic_music),
    ConditionItem(R.string.cond_screen_landscape, "screen_landscape", R.drawable.ic_screen_landscape),
    ConditionItem(R.string.cond_screen_portrait, "screen_portrait", R.drawable.ic_screen_portrait),
    ConditionItem(R.string.cond_auto_rotate, "auto_rotate", R.drawable.ic_screen_rotation),
    ConditionItem(R.string.cond_auto_brightness, "auto_brightness", R.drawable.ic_brightness_up),
)

/** Lists the conditions; the chosen one goes to onPick. */
@Composable
fun ConditionPickerSheet(visible: Boolean, onDismiss: () -> Unit, onPick: (ConditionItem) -> Unit) {
    if (!visible) return
    // All 13 conditions are shown at once, in the order of conditionItems, with no search field.
    EdgeXSheet(stringResource(R.string.header_condition_if), onDismiss) {
        for (item in conditionItems) {
            EdgeXLabelItem(stringResource(item.labelRes), false, ClickActionThunk(2, onPick, item) as () -> Unit)
        }
    }
}

@Composable
fun restartConditionPickerSheet(visible: Boolean, onDismiss: () -> Unit, onPick: (ConditionItem) -> Unit, flags: Int): Any {
    ConditionPickerSheet(visible, onDismiss, onPick)
    return Unit
}
