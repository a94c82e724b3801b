/*
 * Turns a GestureManager.HandlerTimer's tick and expiry into Runnables for posting: kind 0 calls
 * onTick with the held timer, and any other kind calls onExpire.
 */
package com.alvoza.mfgx.hook;

public final class HandlerTimerRunnable implements Runnable {

    // Selects which of the shared actions runs.
    public final int kind;
    public final GestureManager.HandlerTimer timer;

    public HandlerTimerRunnable(GestureManager.HandlerTimer timer, int kind) {
        this.kind = kind;
        this.timer = timer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GestureManager.HandlerTimer.onTick(this.timer);
                return;
            // Any nonzero kind, negative included, expires the timer.
            default:
                GestureManager.HandlerTimer.onExpire(this.timer);
                return;
        }
    }
}
