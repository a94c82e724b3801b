package com.alvoza.mfgx.hook;

import android.content.Context;

/**
 * Holds only a context; kind 0 runs the three-finger back and every other value the unlock action.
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
                GestureListener.onThreeFingerBack(this.context);
                return;
            default:
                GestureListener.onUnlocked(this.context);
                return;
        }
    }
}
