package com.alvoza.mfgx.ui.compose;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

/**
 * Kind 0 treats target as a Context for the about action; every other kind treats it as MutableState
 * state.
 */
public final class ComposeResultFunction implements Function0 {
    // Selects which of the shared actions runs.
    public final int kind;
    public final Object target;

    public ComposeResultFunction(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EdgeXAppKt$AboutScreen$1$2.runAboutAction((Context) this.target);
            default:
                return EdgeXAppKt$EdgeXApp$3.onStateAction((MutableState) this.target);
        }
    }
}
