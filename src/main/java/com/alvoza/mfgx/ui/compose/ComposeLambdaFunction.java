package com.alvoza.mfgx.ui.compose;

import kotlin.jvm.functions.Function0;

import backstack.BackStack;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;

/**
 * Kinds 0 and 1 need a String and MutableState state; every other kind needs a BackStack and a FocusManager and runs
 * the navigate action.
 */
public final class ComposeLambdaFunction implements Function0 {
    // Selects which of the shared actions runs.
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public ComposeLambdaFunction(final int kind, final Object primary, final Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EdgeXAppKt$EdgeXApp$3$2$1.onTextAction((String) this.primary, (MutableState) this.secondary);
            case 1:
                return EdgeXAppKt$EdgeXApp$3$2$1.onSecondaryTextAction((String) this.primary, (MutableState) this.secondary);
            default:
                return EdgeXAppKt$EdgeXApp$3.onNavigateAction((BackStack) this.primary, (FocusManager) this.secondary);
        }
    }
}
