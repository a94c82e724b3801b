package com.alvoza.mfgx.hook;

import android.view.View;

/**
 * One listener class for four buttons; kinds 0 to 2 pick fixed handlers, and any larger or
 * negative kind goes to the undo handler.
 */
public final class CombinedViewClickListener implements View.OnClickListener {

    // Selects which of the shared click handlers runs.
    public final int kind;
    public final PartialScreenshotOverlay.CombinedView combinedView;

    public CombinedViewClickListener(PartialScreenshotOverlay.CombinedView combinedView, int kind) {
        this.kind = kind;
        this.combinedView = combinedView;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed on with the combined view, so handlers can tell which view
        // fired.
        switch (this.kind) {
            case 0:
                PartialScreenshotOverlay.onSelectToolClick(this.combinedView, view);
                return;
            case 1:
                PartialScreenshotOverlay.onBrushToolClick(this.combinedView, view);
                return;
            case 2:
                PartialScreenshotOverlay.onMosaicToolClick(this.combinedView, view);
                return;
            default:
                PartialScreenshotOverlay.onUndoClick(this.combinedView, view);
                return;
        }
    }
}
