package com.alvoza.mfgx.ui.compose.screens;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

/**
 * Variants 0 and 1 need a Context in captured, any other a MutableState. A mismatch fails only when
 * invoked, not at construction.
 */
public final class ContextThunk implements Function0 {

    // Selects which body runs when invoked.
    public final int variant;

    public final Object captured;

    public ContextThunk(int variant, Object captured) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return HomeScreenKt$AboutSettings$1.onAboutContextAction((Context) this.captured);
            case 1:
                return HomeScreenKt.contextAction((Context) this.captured);
            default:
                return HomeScreenKt.stateHolderAction((MutableState) this.captured);
        }
    }
}
