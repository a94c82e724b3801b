/*
 * Defers one of four calls whose two arguments arrive as untyped Objects and are cast only when
 * run. Kind 0 expects a dispatcher and its pending unlock action, kind 1 a HookConfigRepository
 * and a Function0 callback, kind 2 a context and window manager for removing the overlay, and any
 * other kind a context and bitmap to save to the gallery.
 */
package com.alvoza.mfgx.hook;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;

import kotlin.jvm.functions.Function0;

public final class PendingActionRunnable implements Runnable {

    // Selects which of the shared actions runs.
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * Nothing checks that kind matches the argument types here; a mismatch surfaces as
     * ClassCastException only when run executes.
     */
    public PendingActionRunnable(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GestureActionDispatcher.runPendingUnlockAction((GestureActionDispatcher) this.primary, (GestureActionDispatcher.PendingUnlockAction) this.secondary);
                return;
            case 1:
                HookConfigRepository.runWithCallback((HookConfigRepository) this.primary, (Function0) this.secondary);
                return;
            case 2:
                PartialScreenshotOverlay.removeOverlay((Context) this.primary, (WindowManager) this.secondary);
                return;
            default:
                PartialScreenshotOverlay.saveToGallery((Context) this.primary, (Bitmap) this.secondary);
                return;
        }
    }
}
