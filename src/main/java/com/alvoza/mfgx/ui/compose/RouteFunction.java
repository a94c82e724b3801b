package com.alvoza.mfgx.ui.compose;

import com.alvoza.mfgx.utils.UpdateChecker;

import kotlin.jvm.functions.Function1;

import backstack.BackStack;

import androidx.compose.runtime.MutableState;

/**
 * The argument type depends on kind: 0 expects ReleaseInfo with a MutableState target, and anything else
 * an EdgeXRoute with a BackStack target.
 */
public final class RouteFunction implements Function1 {
    // Selects which of the shared handlers runs.
    public final int kind;
    public final Object target;

    public RouteFunction(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object item) {
        switch (this.kind) {
            case 0:
                return EdgeXAppKt$EdgeXApp$2$1.onReleaseInfo((MutableState) this.target, (UpdateChecker.ReleaseInfo) item);
            default:
                return EdgeXAppKt$EdgeXApp$3$2$1.navigateToRoute((BackStack) this.target, (EdgeXRoute) item);
        }
    }
}
