/*
 * Forwards the master switch's reported value to onGesturesChange unchanged and returns
 * Unit.INSTANCE.
 */
package com.alvoza.mfgx.ui.compose.screens;

import kotlin.Unit;

/** The master switch. */
public final class HomeScreenKt$MasterToggleCard$1$2 {
    public static Object onMasterToggleChanged(HomeCallbacks callbacks, boolean checked) {
        callbacks.getOnGesturesChange().invoke(checked);
        return Unit.INSTANCE;
    }
}
