package com.alvoza.mfgx.hook;

import android.content.Context;

/**
 * Runnable that forwards the dispatcher and context to one of three tasks chosen by kind.
 */
public final class GestureActionRunnable implements Runnable {

    // Selects which of the shared actions runs.
    public final int kind;
    public final GestureActionDispatcher dispatcher;
    public final Context context;

    public GestureActionRunnable(GestureActionDispatcher dispatcher, Context context, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GestureActionDispatcher.runThreeFingerBack(this.dispatcher, this.context);
                break;
            case 1:
                GestureActionDispatcher.onUnlocked(this.dispatcher, this.context);
                break;
            // Every kind other than 0 and 1 lands here, so a wrong kind sends the screenshot request
            // instead of failing.
            default:
                ScreenshotServiceConnection.sendScreenshotRequest(this.dispatcher, this.context);
                break;
        }
    }
}
