/*
 * Adapts a stored dispatcher, context and touch point into a Kotlin one-argument function whose
 * argument is an action String. invoke forwards all five values to the GestureActionDispatcher
 * handler picked by kind and returns that handler's result unchanged.
 */
package com.alvoza.mfgx.hook;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class GestureStringFunction implements Function1 {

    // Selects which of the shared handlers runs.
    public final int kind;
    public final GestureActionDispatcher dispatcher;
    public final Context context;
    public final float x;
    public final float y;

    public GestureStringFunction(GestureActionDispatcher dispatcher, Context context, float x, float y, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.context = context;
        this.x = x;
        this.y = y;
    }

    @Override
    public final Object invoke(Object action) {
        switch (this.kind) {
            case 0:
                return GestureActionDispatcher.handleSwipeDown(this.dispatcher, this.context, this.x, this.y, (String) action);
            case 1:
                return GestureActionDispatcher.handleSwipeUp(this.dispatcher, this.context, this.x, this.y, (String) action);
            // Kind 2 and every other value outside 0 and 1, negative included, reach the
            // three-finger back handler.
            default:
                return GestureActionDispatcher.handleThreeFingerBack(this.dispatcher, this.context, this.x, this.y, (String) action);
        }
    }
}
