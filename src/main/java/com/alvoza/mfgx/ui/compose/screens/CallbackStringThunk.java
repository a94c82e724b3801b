/*
 * Defers a text action on the home screen callbacks. Invoking it passes the captured callbacks and
 * text to the advanced-settings handler for variant 0, or to the home screen handler for any other
 * variant, and returns that handler's result.
 */
package com.alvoza.mfgx.ui.compose.screens;

import kotlin.jvm.functions.Function0;

public final class CallbackStringThunk implements Function0 {

    // Selects which body runs when invoked.
    public final int variant;

    public final HomeCallbacks callbacks;
    public final String text;

    public CallbackStringThunk(HomeCallbacks homeCallbacks, String text, int variant) {
        this.variant = variant;
        this.callbacks = homeCallbacks;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return HomeScreenKt$AdvancedSettings$3.onAdvancedTextAction(this.callbacks, this.text);
            default:
                return HomeScreenKt$HomeScreen$1$1.onHomeTextAction(this.callbacks, this.text);
        }
    }
}
