package com.alvoza.mfgx.hook;

/**
 * Holds only a point and no receiver; kind 0 runs the swipe-down action and any other kind the
 * swipe-up one.
 */
public final class GestureDetectorRunnable implements Runnable {

    // Selects which of the shared actions runs.
    public final int kind;
    public final float x;
    public final float y;

    public GestureDetectorRunnable(int kind, float x, float y) {
        this.kind = kind;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GestureListener.onSwipeDown(this.x, this.y);
                break;
            default:
                GestureListener.onSwipeUp(this.x, this.y);
                break;
        }
    }
}
