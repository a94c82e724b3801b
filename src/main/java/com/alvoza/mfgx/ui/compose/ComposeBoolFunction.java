/*
 * Exposes onBooleanResult as a Kotlin one-argument function; the argument is cast to Boolean, so
 * any other type throws ClassCastException.
 */
package com.alvoza.mfgx.ui.compose;

import kotlin.jvm.functions.Function1;

public final class ComposeBoolFunction implements Function1 {
    @Override
    public final Object invoke(final Object value) {
        return EdgeXAppKt$EdgeXApp$3$2$1.onBooleanResult((Boolean) value);
    }
}
