/*
 * Defers one of two calls that take a context and a text: kind 0 hands both to
 * GestureActionDispatcher.showToast, and every other kind, negative included, hands them to
 * PartialScreenshotOverlay.showText.
 */
package com.alvoza.mfgx.hook;

import android.content.Context;

public final class ContextActionRunnable implements Runnable {

    // Selects which of the shared actions runs.
    public final int kind;
    public final Context context;
    public final String text;

    public ContextActionRunnable(Context context, String text, int kind) {
        this.kind = kind;
        this.context = context;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GestureActionDispatcher.showToast(this.context, this.text);
                break;
            // Any kind but 0 lands here, so a wrong kind shows the text through the overlay
            // instead of failing.
            default:
                PartialScreenshotOverlay.showText(this.context, this.text);
                break;
        }
    }
}
