/*
 * Runs one of three actions from two untyped slots, primary and secondary, whose types depend on
 * kind. The bitmap constructor fixes kind 2 and stores the bitmap and window manager for
 * showBitmapOverlay. The dispatcher constructor takes its kind from the caller and stores the
 * dispatcher and action string for runAction or runUnlockedAction.
 */
package com.alvoza.mfgx.hook;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;

public final class OverlayActionRunnable implements Runnable {

    // Selects which of the shared actions runs.
    public final int kind;
    public final Context context;
    public final Object primary;
    public final Object secondary;

    public OverlayActionRunnable(Context context, Bitmap bitmap, WindowManager windowManager) {
        this.kind = 2;
        this.context = context;
        this.primary = bitmap;
        this.secondary = windowManager;
    }

    /**
     * Kinds other than 0 and 1 reach the bitmap branch, which casts primary to Bitmap, so callers
     * of this constructor pass 0 or 1.
     */
    public OverlayActionRunnable(GestureActionDispatcher dispatcher, String action, Context context, int kind) {
        this.kind = kind;
        this.primary = dispatcher;
        this.secondary = action;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The casts mirror the constructor: primary holds the dispatcher and secondary the
                // action string.
                GestureActionDispatcher.runAction((GestureActionDispatcher) this.primary, (String) this.secondary, this.context);
                break;
            case 1:
                GestureActionDispatcher.runUnlockedAction((GestureActionDispatcher) this.primary, (String) this.secondary, this.context);
                break;
            default:
                PartialScreenshotOverlay.showBitmapOverlay(this.context, (Bitmap) this.primary, (WindowManager) this.secondary);
                break;
        }
    }
}
