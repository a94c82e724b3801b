/*
 * A bottom sheet, drawn with EdgeXSheet, edits a shell command kept in config and a run-as-root
 * switch stored beside it. While visible, it loads both values once into local Compose states, and
 * the text field and switch are given SheetInputLambda callbacks bound to those states. Config is
 * written only in the Save handler. The caller controls showing and hiding through visible,
 * onDismiss and onSaved.
 */
package com.alvoza.mfgx.ui.compose.components

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.alvoza.mfgx.R
import com.alvoza.mfgx.config.configPrefs
import com.alvoza.mfgx.config.getConfigBool
import com.alvoza.mfgx.config.putConfig
import com.alvoza.mfgx.ui.compose.theme.LocalEdgeXColors

/**
 * The Save button's label, kept in one value shared by every recomposition.
 */
private val shellCommandSheetLambda1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.btn_save))
}

/**
 * Edits the shell command stored under the config key [key] and, under "${key}_root", whether it
 * runs as root. Save stores both and tells onSaved; an empty command is not stored.
 */
@Composable
fun ShellCommandSheet(visible: Boolean, key: String, onDismiss: () -> Unit, onSaved: () -> Unit) {
    // Returning while hidden drops the sheet from composition, so its remembered states are
    // forgotten; the next opening reads config afresh and unsaved edits are lost.
    if (!visible) return
    val context = LocalContext.current
    // A missing key or a null stored value gives an empty field.
    val command = remember { mutableStateOf(context.configPrefs().getString(key, "") ?: "") }
    val root = remember { mutableStateOf(context.getConfigBool("${key}_root")) }
    val colors = LocalEdgeXColors.current
    EdgeXSheet(stringResource(R.string.header_shell_command), onDismiss) {
        OutlinedTextField(command.value, SheetInputLambda(command, 3) as (String) -> Unit,
            Modifier.fillMaxWidth().padding(horizontal = 12.dp), label = { Text(stringResource(R.string.label_shell_command)) },
            placeholder = { Text(stringResource(R.string.hint_shell_command)) })
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.label_run_as_root), color = colors.onSurface, style = MaterialTheme.typography.titleMedium)
                Text(stringResource(R.string.desc_run_as_root), color = colors.onSurfaceDim, style = MaterialTheme.typography.bodyMedium)
            }
            EdgeXSwitch(root.value, SheetInputLambda(root, 4) as (Boolean) -> Unit)
        }
        // Save trims first: "  ls -l  " is stored as "ls -l", while text of only spaces shows the
        // empty toast and stores nothing.
        Button(onClick = {
            val text = command.value.trim()
            if (text.isEmpty()) {
                Toast.makeText(context, R.string.toast_shell_command_empty, Toast.LENGTH_SHORT).show()
            } else {
                // The command is written before its root flag, and onSaved runs only after both
                // writes; Save does not call onDismiss, so closing the sheet is up to the caller.
                context.putConfig(key, text)
                context.putConfig("${key}_root", root.value)
                onSaved()
            }
        }, Modifier.fillMaxWidth().padding(12.dp), content = shellCommandSheetLambda1)
    }
}

/**
 * Forwards to ShellCommandSheet and returns Unit; flags is not passed on.
 */
@Composable
fun restartShellCommandSheet(visible: Boolean, key: String, onDismiss: () -> Unit, onSaved: () -> Unit, flags: Int): Any {
    ShellCommandSheet(visible, key, onDismiss, onSaved)
    return Unit
}
