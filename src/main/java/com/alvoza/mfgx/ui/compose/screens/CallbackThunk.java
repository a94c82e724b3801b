/*
 * Zero-argument function that forwards the captured home callbacks to one of three handlers chosen
 * by variant. Variant 0 goes to the about-settings action, 1 to the home screen action, and any
 * other value to the thresholds entry click. The handler's return value is passed back.
 */
package com.alvoza.mfgx.ui.compose.screens;

import kotlin.jvm.functions.Function0;

public final class CallbackThunk implements Function0 {

    // Selects which body runs when invoked.
    public final int variant;

    public final HomeCallbacks callbacks;

    public CallbackThunk(HomeCallbacks homeCallbacks, int variant) {
        this.variant = variant;
        this.callbacks = homeCallbacks;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return HomeScreenKt$AboutSettings$1.onAboutAction(this.callbacks);
            case 1:
                return HomeScreenKt$HomeScreen$1$1.onHomeAction(this.callbacks);
            default:
                return HomeScreenKt$ThresholdsEntry$1.onThresholdsEntryClick(this.callbacks);
        }
    }
}
