/*
 * One-argument function for switch changes. It unboxes the argument as a Boolean and passes it,
 * with the captured callbacks, to the advanced-settings switch handler for variant 0 or to the
 * master toggle handler otherwise. A non-Boolean argument fails at the cast.
 */
package com.alvoza.mfgx.ui.compose.screens;

import kotlin.jvm.functions.Function1;

public final class CallbackToggleLambda implements Function1 {

    // Selects which body runs when invoked.
    public final int variant;

    public final HomeCallbacks callbacks;

    public CallbackToggleLambda(HomeCallbacks homeCallbacks, int variant) {
        this.variant = variant;
        this.callbacks = homeCallbacks;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                return HomeScreenKt$AdvancedSettings$3$4.onAdvancedSwitch(this.callbacks, ((Boolean) value).booleanValue());
            default:
                return HomeScreenKt$MasterToggleCard$1$2.onMasterToggleChanged(this.callbacks, ((Boolean) value).booleanValue());
        }
    }
}
