/*
 * Reads gesturesEnabled from the snapshot it was given and sends the opposite, so false sends
 * true.
 */
package com.alvoza.mfgx.ui.compose.screens;

import com.alvoza.mfgx.ui.compose.HomeUiState;

import kotlin.Unit;

/** A click on the master card flips the gestures. */
public final class HomeScreenKt$MasterToggleCard$1 {
    public static Object onMasterToggleClick(HomeCallbacks callbacks, HomeUiState state) {
        callbacks.getOnGesturesChange().invoke(!state.getGesturesEnabled());
        return Unit.INSTANCE;
    }
}
