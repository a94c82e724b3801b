/*
 * Two actions. An accent row sends its name to onAccentChange. A haptic row click sends the
 * opposite of state.haptic to onHapticChange, so true becomes false.
 */
package com.alvoza.mfgx.ui.compose.screens;

import com.alvoza.mfgx.ui.compose.HomeUiState;

import kotlin.Unit;

/** The advanced settings' accent rows and haptic row. */
public final class HomeScreenKt$AdvancedSettings$3 {
    public static Object onAdvancedTextAction(HomeCallbacks callbacks, String accent) {
        callbacks.getOnAccentChange().invoke(accent);
        return Unit.INSTANCE;
    }

    public static Object onAdvancedStateAction(HomeCallbacks callbacks, HomeUiState state) {
        callbacks.getOnHapticChange().invoke(!state.getHaptic());
        return Unit.INSTANCE;
    }
}
