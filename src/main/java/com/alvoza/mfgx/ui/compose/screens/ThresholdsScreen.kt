/*
 * Builds a scrolling settings screen where gesture thresholds are edited as text and a
 * three-finger-back option is toggled. ThresholdsScreen stacks one ThresholdRow per setting key,
 * then a divider, BackToggleRow and one more row. Each ThresholdRow reads its starting text from
 * the SharedPreferences from configPrefs. It keeps the typed text in remembered state and writes
 * through putConfig only when that text parses as the expected number type. onThresholdInput and
 * setThreeFingerBack repeat the two update paths of the rows outside composition, and the last two
 * composables call the screen or the toggle row and return Unit as Any.
 */
package com.alvoza.mfgx.ui.compose.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alvoza.mfgx.R
import com.alvoza.mfgx.config.configPrefs
import com.alvoza.mfgx.config.getConfigBool
import com.alvoza.mfgx.config.putConfig
import com.alvoza.mfgx.ui.compose.components.EdgeXDivider
import com.alvoza.mfgx.ui.compose.components.EdgeXListGroup
import com.alvoza.mfgx.ui.compose.components.EdgeXSwitch
import com.alvoza.mfgx.ui.compose.components.EdgeXTopBar
import com.alvoza.mfgx.ui.compose.theme.EdgeXColors
import com.alvoza.mfgx.ui.compose.theme.LocalEdgeXColors

@Composable
fun ThresholdsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // remember keeps the preferences object from configPrefs across recompositions, so it is
    // looked up once while the screen stays in composition.
    val prefs = remember { context.configPrefs() }
    val colors = LocalEdgeXColors.current
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        EdgeXTopBar(title = stringResource(R.string.header_thresholds), onBack = onBack)
        Spacer(Modifier.height(8.dp))
        EdgeXListGroup(modifier = Modifier.padding(horizontal = 16.dp)) {
            // Row arguments are the preference key, the text shown when the key is absent, the
            // label and description resources, the unit suffix and whether the value is read as a
            // float.
            ThresholdRow(context, prefs, "gesture_small_threshold", "12",
                R.string.label_small_threshold, R.string.desc_small_threshold, "px", false, colors = colors)
            ThresholdRow(context, prefs, "gesture_screenshot_threshold", "80",
                R.string.label_screenshot_threshold, R.string.desc_screenshot_threshold, "px", false, colors = colors)
            ThresholdRow(context, prefs, "gesture_waiting_timeout_ms", "300",
                R.string.label_waiting_timeout, R.string.desc_waiting_timeout, "ms", false, colors = colors)
            ThresholdRow(context, prefs, "gesture_swipe_up_offset_y", "0",
                R.string.label_swipe_up_offset_y, R.string.desc_swipe_up_offset_y, "px", false, colors = colors)
            // This is the only row parsed as a float, so typing "1.5" stores "1.5", while "2" is
            // stored as "2.0" because Float.toString always adds a fractional part.
            ThresholdRow(context, prefs, "gesture_swipe_up_y_factor", "1.25",
                R.string.label_swipe_up_y_factor, R.string.desc_swipe_up_y_factor, "×", true, colors = colors)
            // The trailing block adds a hint under the field with the display size in pixels, for
            // example "1080×2400", to help choose a distance limit.
            ThresholdRow(context, prefs, "gesture_max_finger_distance", "10000",
                R.string.label_max_finger_distance, R.string.desc_max_finger_distance, "px", false, colors = colors) {
                val dm = context.resources.displayMetrics
                Text(stringResource(R.string.hint_screen_size, "${dm.widthPixels}×${dm.heightPixels}"),
                    color = colors.onSurfaceDim, style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(top = 4.dp))
            }
            EdgeXDivider()
            BackToggleRow(context, prefs, colors)
            ThresholdRow(context, prefs, "gesture_back_timeout_ms", "300",
                R.string.label_back_timeout, R.string.desc_back_timeout, "ms", false, colors = colors)
        }
        Spacer(Modifier.height(28.dp))
    }
}

@Composable
private fun BackToggleRow(
    context: Context,
    prefs: SharedPreferences,
    colors: EdgeXColors,
) {
    // remember reads the stored boolean once, so a change to this key made elsewhere does not move
    // the switch while the row stays composed.
    val threeFingerBack = remember { mutableStateOf(context.getConfigBool("gesture_three_finger_back")) }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp)) {
        Text(stringResource(R.string.label_three_finger_back), color = colors.onSurface, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(4.dp))
        Text(stringResource(R.string.desc_three_finger_back), color = colors.onSurfaceDim, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(10.dp))
        // Local state is set first so the switch redraws right away, then the new value is
        // persisted.
        EdgeXSwitch(checked = threeFingerBack.value, onCheckedChange = {
            threeFingerBack.value = it
            context.putConfig("gesture_three_finger_back", it)
        })
    }
}

@Composable
private fun ThresholdRow(
    context: android.content.Context,
    prefs: android.content.SharedPreferences,
    key: String,
    default: String,
    labelRes: Int,
    descRes: Int,
    unit: String,
    isFloat: Boolean,
    colors: com.alvoza.mfgx.ui.compose.theme.EdgeXColors,
    trailing: @Composable (() -> Unit)? = null,
) {
    // remember has no key, so the stored text is read only when the row first enters composition,
    // and the default is used if getString yields null.
    val state = remember { mutableStateOf(prefs.getString(key, default) ?: default) }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp)) {
        Text(stringResource(labelRes), color = colors.onSurface, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(4.dp))
        Text(stringResource(descRes), color = colors.onSurfaceDim, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(10.dp))
        // The field always shows the raw text, but storage lags behind it. In an integer row,
        // typing "12a" leaves the stored "12" unchanged, "007" is stored as "7", and clearing the
        // field stores nothing.
        OutlinedTextField(
            value = state.value,
            onValueChange = { value ->
                state.value = value
                // Only values that parse as the expected number type are persisted
                val verified = if (isFloat) value.toFloatOrNull()?.toString() else value.toIntOrNull()?.toString()
                if (verified != null) context.putConfig(key, verified)
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.bodyMedium.copy(color = colors.onSurface),
            trailingIcon = { Text(unit, color = colors.onSurfaceDim, style = MaterialTheme.typography.bodySmall) },
            keyboardOptions = KeyboardOptions(keyboardType = if (isFloat) KeyboardType.Decimal else KeyboardType.Number),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = colors.onSurface,
                unfocusedTextColor = colors.onSurface,
                focusedBorderColor = colors.accent,
                unfocusedBorderColor = colors.outlineStrong,
                cursorColor = colors.accent,
            ),
        )
        // Optional extra content is drawn below the text field, inside the same padded column.
        if (trailing != null) trailing()
    }
}

/** A threshold row's text change: shown as typed, stored in normal form only when it parses. */
fun onThresholdInput(isFloat: Boolean, context: Context, key: String, state: androidx.compose.runtime.MutableState<String>, value: String): Any {
    // The typed text is shown even when it will not be stored, matching the row callback.
    state.value = value
    // The parsed number is stored through toString, so an integer keeps no leading zeros and a
    // float gains ".0" when it has no fraction.
    val verified = if (isFloat) value.toFloatOrNull()?.toString() else value.toIntOrNull()?.toString()
    if (verified != null) context.putConfig(key, verified)
    return Unit
}

/** The three-finger-back switch: shown and stored together. */
fun setThreeFingerBack(context: Context, state: androidx.compose.runtime.MutableState<Boolean>, checked: Boolean): Any {
    // Display state is updated before the write, in the same order as in BackToggleRow.
    state.value = checked
    context.putConfig("gesture_three_finger_back", checked)
    return Unit
}

/**
 * Composes the whole thresholds screen and returns Unit typed as Any.
 */
@Composable
fun renderThresholdsScreen(onBack: () -> Unit, flags: Int): Any { ThresholdsScreen(onBack); return Unit }

@Composable
fun recomposeThresholdsScreen(context: Context, prefs: SharedPreferences, colors: EdgeXColors, flags: Int): Any {
    // Composes only the three-finger-back toggle row, with its own remembered state, outside the
    // full screen.
    BackToggleRow(context, prefs, colors)
    return Unit
}
