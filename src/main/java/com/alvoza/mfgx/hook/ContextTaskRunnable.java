package com.alvoza.mfgx.hook;

import android.content.Context;

/**
 * Holds only a context; kind 0 runs the context action and every other value the secondary one.
 */
public final class ContextTaskRunnable implements Runnable {

    // Selects which of the shared actions runs.
    public final int kind;
    public final Context context;

    public ContextTaskRunnable(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GestureManager$gestureDetector$2$1.onContextAction(this.context);
                return;
            default:
                GestureManager$gestureDetector$2$1.onSecondaryContextAction(this.context);
                return;
        }
    }
}
