/*
 * Offers the four media actions through the shared OptionSheet body with kind 1, so its rows look
 * and act like the fast-scroll sheet's. onSelect receives an option's code with its resolved
 * label, such as music_next and that label's text.
 */
package com.alvoza.mfgx.ui.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alvoza.mfgx.R

/** Each option: its action code, label and icon. */
val musicControlOptions = listOf(
    Triple("music_play_pause", R.string.action_music_play_pause, R.drawable.ic_music_play_pause),
    Triple("music_next", R.string.action_music_next, R.drawable.ic_music_next),
    Triple("music_previous", R.string.action_music_previous, R.drawable.ic_music_previous),
    Triple("music_stop", R.string.action_music_stop, R.drawable.ic_music_stop),
)

/** Lists the media actions; onSelect gets the chosen one's code and label. */
@Composable
fun MusicControlSheet(visible: Boolean, onDismiss: () -> Unit, onSelect: (String, String) -> Unit) {
    if (!visible) return
    OptionSheet(stringResource(R.string.header_music_control), musicControlOptions, onDismiss, onSelect, 1)
}

@Composable
fun restartMusicControlSheet(visible: Boolean, onDismiss: () -> Unit, onSelect: (String, String) -> Unit, flags: Int): Any {
    MusicControlSheet(visible, onDismiss, onSelect)
    return Unit
}
