/*
 * Composable content slot written as a two-argument function. The composer and an Integer of
 * change flags are passed in and forwarded, with the captured callbacks and changed value, to the
 * main callbacks content for variant 0 or to the footer content otherwise.
 */
package com.alvoza.mfgx.ui.compose.screens;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class HomeCallbackLambda implements Function2 {

    // Selects which body runs when invoked.
    public final int variant;

    public final HomeCallbacks callbacks;
    /**
     * Captured at creation and passed unchanged on every call, separately from the flags supplied
     * with each invocation.
     */
    public final int changed;

    public HomeCallbackLambda(HomeCallbacks homeCallbacks, int changed, int variant) {
        this.variant = variant;
        this.callbacks = homeCallbacks;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                return HomeScreenKt.callbacksContent(this.callbacks, this.changed, (Composer) composer, ((Integer) flags).intValue());
            default:
                return HomeScreenKt.callbacksFooterContent(this.callbacks, this.changed, (Composer) composer, ((Integer) flags).intValue());
        }
    }
}
