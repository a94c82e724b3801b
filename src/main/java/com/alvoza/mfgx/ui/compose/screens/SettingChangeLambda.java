/*
 * Setting-change handler taking one value. Variant 0 sends a Boolean, with HomeCallbacks and the
 * state holder, to the advanced toggle. Variant 1 sends a String with the same pair to the
 * callbacks text handler. Any other variant sends a Boolean, with a Context, to the
 * three-finger-back setter. The captured object must match the type its variant expects, or the
 * cast fails on invoke.
 */
package com.alvoza.mfgx.ui.compose.screens;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class SettingChangeLambda implements Function1 {

    // Selects which body runs when invoked.
    public final int variant;

    public final Object captured;
    public final MutableState stateHolder;

    public SettingChangeLambda(Object captured, MutableState scopeHolder, int variant) {
        this.variant = variant;
        this.captured = captured;
        this.stateHolder = scopeHolder;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                return HomeScreenKt$AdvancedSettings$3$2.onAdvancedToggle((HomeCallbacks) this.captured, this.stateHolder, ((Boolean) value).booleanValue());
            case 1:
                return HomeScreenKt.onCallbacksText((HomeCallbacks) this.captured, this.stateHolder, (String) value);
            default:
                return ThresholdsScreenKt.setThreeFingerBack((Context) this.captured, this.stateHolder, ((Boolean) value).booleanValue());
        }
    }
}
