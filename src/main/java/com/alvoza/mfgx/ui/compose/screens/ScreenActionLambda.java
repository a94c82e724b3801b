/*
 * Composable slot whose single captured object is read according to variant. It is a label String
 * for 0 and a Function0 passed to the thresholds screen for 1. For any other variant it is a
 * Modifier rendered through ModifierLayout.
 */
package com.alvoza.mfgx.ui.compose.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import layout.ModifierLayout;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

public final class ScreenActionLambda implements Function2 {

    // Selects which body runs when invoked.
    public final int variant;

    public final Object captured;
    public final int flags;

    public ScreenActionLambda(int flags, int variant, Object captured) {
        this.variant = variant;
        this.captured = captured;
        this.flags = flags;
    }

    /**
     * The middle argument is not stored; this form always selects variant 2, the modifier body.
     */
    public ScreenActionLambda(Modifier modifier, int ignored, int flags) {
        this.variant = 2;
        this.captured = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                return HomeScreenKt.labelContent((String) this.captured, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return ThresholdsScreenKt.renderThresholdsScreen((Function0) this.captured, this.flags, (Composer) composer, ((Integer) changed).intValue());
            default:
                // The incoming changed value is ignored here: updateChangedFlags(1) is passed in
                // its place, the captured flags go last, and Unit is returned explicitly.
                ModifierLayout.render((Modifier) this.captured, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
                return Unit.INSTANCE;
        }
    }
}
