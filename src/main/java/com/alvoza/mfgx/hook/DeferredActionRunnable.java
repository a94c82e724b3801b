/*
 * Wraps one untyped Object in a Runnable and casts it by kind only when run: kind 0 casts it to a
 * GestureActionDispatcher for the screenshot timeout, kind 1 passes it uncast to
 * handlePostedTouch, and any other kind casts it to a Kotlin Function0.
 */
package com.alvoza.mfgx.hook;

import kotlin.jvm.functions.Function0;

public final class DeferredActionRunnable implements Runnable {

    // Selects which of the shared actions runs.
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GestureActionDispatcher.onScreenshotTimeout((GestureActionDispatcher) this.target);
                break;
            case 1:
                GestureManager.handlePostedTouch(this.target);
                break;
            // The cast happens here, not at construction, so a target that is not a Function0
            // throws ClassCastException only when run executes.
            default:
                HookConfigRepository.invokeCallback((Function0) this.target);
                break;
        }
    }
}
