/*
 * Calls onOpenThresholds with no arguments and returns Unit.INSTANCE.
 */
package com.alvoza.mfgx.ui.compose.screens;

import kotlin.Unit;

/** The thresholds entry. */
public final class HomeScreenKt$ThresholdsEntry$1 {
    public static Object onThresholdsEntryClick(HomeCallbacks callbacks) {
        callbacks.getOnOpenThresholds().invoke();
        return Unit.INSTANCE;
    }
}
