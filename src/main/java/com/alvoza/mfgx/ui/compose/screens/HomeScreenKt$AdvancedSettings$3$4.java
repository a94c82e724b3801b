/*
 * Forwards the switch's reported value to onHapticChange unchanged and returns Unit.INSTANCE.
 */
package com.alvoza.mfgx.ui.compose.screens;

import kotlin.Unit;

/** The haptic feedback switch. */
public final class HomeScreenKt$AdvancedSettings$3$4 {
    public static Object onAdvancedSwitch(HomeCallbacks callbacks, boolean checked) {
        callbacks.getOnHapticChange().invoke(checked);
        return Unit.INSTANCE;
    }
}
