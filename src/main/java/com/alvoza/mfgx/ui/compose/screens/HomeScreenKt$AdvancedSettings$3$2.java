/*
 * Sets the local copy the memory switch displays first, then forwards the same value, so the
 * switch moves before new state returns.
 */
package com.alvoza.mfgx.ui.compose.screens;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

/** The memory switch: shown at once, then handed on. */
public final class HomeScreenKt$AdvancedSettings$3$2 {
    public static Object onAdvancedToggle(HomeCallbacks callbacks, MutableState shown, boolean checked) {
        shown.setValue(checked);
        callbacks.getOnXiaobuMemoryChange().invoke(checked);
        return Unit.INSTANCE;
    }
}
