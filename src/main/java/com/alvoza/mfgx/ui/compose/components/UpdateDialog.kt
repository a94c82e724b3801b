/*
 * Draws the update dialog as a full-size box that has a translucent dark backdrop and a centred
 * rounded card. The card shows the release version through a format string, then the change log or
 * a fallback text. Below these are a full-width button whose click goes to ClickActionThunk with
 * the context and the ReleaseInfo, and a row of skip and cancel buttons wired straight to onSkip
 * and onDismiss. recomposeUpdateDialog draws the dialog again with the same arguments.
 */
package com.alvoza.mfgx.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alvoza.mfgx.R
import com.alvoza.mfgx.ui.compose.theme.LocalEdgeXColors
import com.alvoza.mfgx.utils.UpdateChecker

/** Shows a newer release: its version and change log, with buttons to view it, skip it or close. */
@Composable
fun UpdateDialog(info: UpdateChecker.ReleaseInfo, onDismiss: () -> Unit, onSkip: () -> Unit) {
    val context = LocalContext.current
    val colors = LocalEdgeXColors.current
    // Alpha 0x66 is 102 of 255, about 40% opacity, over whatever lies beneath.
    Box(Modifier.fillMaxSize().background(Color(0x66000000)), contentAlignment = Alignment.Center) {
        // The outer 24 dp keeps the card off the screen edges; the 20 dp after background falls
        // inside the rounded shape and pads the content.
        Column(Modifier.fillMaxWidth().padding(24.dp).background(colors.surface, RoundedCornerShape(24.dp)).padding(20.dp)) {
            Text(stringResource(R.string.update_new_version_title, info.version), color = colors.onSurface,
                style = MaterialTheme.typography.titleLarge)
            // ifBlank also treats a change log of only spaces or newlines as empty, so it gets the
            // fallback text.
            Text(info.changelog.ifBlank { stringResource(R.string.update_no_changelog) }, Modifier.padding(vertical = 12.dp),
                color = colors.onSurfaceDim, style = MaterialTheme.typography.bodyMedium)
            Button(ClickActionThunk(3, context, info) as () -> Unit, Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.update_view_release))
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // SpaceBetween puts skip at the start edge and cancel at the end edge.
                TextButton(onSkip) { Text(stringResource(R.string.update_skip_version)) }
                TextButton(onDismiss) { Text(stringResource(android.R.string.cancel)) }
            }
        }
    }
}

@Composable
fun recomposeUpdateDialog(info: UpdateChecker.ReleaseInfo, onDismiss: () -> Unit, onSkip: () -> Unit, flags: Int): Any {
    UpdateDialog(info, onDismiss, onSkip)
    return Unit
}
