/*
 * Composable slot that renders status content: each call passes the two captured flags, the
 * captured changed value, the composer and the unboxed Integer flags to the status content
 * function.
 */
package com.alvoza.mfgx.ui.compose.screens;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class HomeContentLambda implements Function2 {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int changed;

    public HomeContentLambda(int changed, boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        return HomeScreenKt.statusContent(this.firstFlag, this.secondFlag, this.changed, (Composer) composer, ((Integer) flags).intValue());
    }
}
