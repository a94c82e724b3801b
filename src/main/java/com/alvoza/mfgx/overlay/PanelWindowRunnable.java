/*
 * Wraps a PanelOverlayWindow's show and hide tasks as Runnables for posting: kind 0 runs
 * runShowTask and any other kind runs runHideTask, both on the held window.
 */
package com.alvoza.mfgx.overlay;

public final class PanelWindowRunnable implements Runnable {

    // Selects which of the shared actions runs.
    public final int kind;
    public final PanelOverlayWindow window;

    public PanelWindowRunnable(PanelOverlayWindow window, int kind) {
        this.kind = kind;
        this.window = window;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PanelOverlayWindow.runShowTask(this.window);
                return;
            // Any nonzero kind, negative included, hides.
            default:
                PanelOverlayWindow.runHideTask(this.window);
                return;
        }
    }
}
