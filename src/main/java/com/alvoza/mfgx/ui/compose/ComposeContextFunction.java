/*
 * Binds a Context and a MutableState to callbacks in EdgeXAppKt$EdgeXApp$3$2$1 and exposes them as
 * a one-argument Kotlin function. Kind 2 treats the argument as a String text value, and every
 * other kind, negative included, treats it as a Boolean toggle value.
 */
package com.alvoza.mfgx.ui.compose;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class ComposeContextFunction implements Function1 {
    // Selects which of the shared handlers runs.
    public final int kind;
    public final Context context;
    public final MutableState state;

    public ComposeContextFunction(final Context context, final MutableState state, final int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object value) {
        // Each cast matches its handler, so the caller must pass a String for kind 2 and a Boolean
        // otherwise, or a ClassCastException follows.
        switch (this.kind) {
            case 0:
                return EdgeXAppKt$EdgeXApp$3$2$1.onToggleChanged(this.context, this.state, (Boolean) value);
            case 1:
                return EdgeXAppKt$EdgeXApp$3$2$1.onSecondaryToggleChanged(this.context, this.state, (Boolean) value);
            case 2:
                return EdgeXAppKt$EdgeXApp$3$2$1.onTextChanged(this.context, this.state, (String) value);
            default:
                return EdgeXAppKt$EdgeXApp$3$2$1.onTertiaryToggleChanged(this.context, this.state, (Boolean) value);
        }
    }
}
