/*
 * Composable slot capturing the home UI state and callbacks. Each call forwards them, the captured
 * changed value, the composer and the unboxed Integer flags to the home content for variant 0 or
 * to the settings content for any other variant. The state field is final, so rendering a
 * different state needs a new instance.
 */
package com.alvoza.mfgx.ui.compose.screens;

import com.alvoza.mfgx.ui.compose.HomeUiState;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class HomeStateLambda implements Function2 {

    // Selects which body runs when invoked.
    public final int variant;

    public final HomeUiState state;
    public final HomeCallbacks callbacks;
    public final int changed;

    public HomeStateLambda(HomeUiState homeUiState, HomeCallbacks homeCallbacks, int changed, int variant) {
        this.variant = variant;
        this.state = homeUiState;
        this.callbacks = homeCallbacks;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                return HomeScreenKt.homeStateContent(this.state, this.callbacks, this.changed, (Composer) composer, ((Integer) flags).intValue());
            default:
                return HomeScreenKt.settingsStateContent(this.state, this.callbacks, this.changed, (Composer) composer, ((Integer) flags).intValue());
        }
    }
}
