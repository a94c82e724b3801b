package com.alvoza.mfgx.hook;

import android.view.View;

/**
 * One listener class for four buttons; kinds 0 to 2 pick fixed handlers, and any larger or
 * negative kind goes to the other-button handler.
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
                PartialScreenshotOverlay.onPrimaryButtonClick(this.combinedView, view);
                return;
            case 1:
                PartialScreenshotOverlay.onSecondaryButtonClick(this.combinedView, view);
                return;
            case 2:
                PartialScreenshotOverlay.onTertiaryButtonClick(this.combinedView, view);
                return;
            default:
                PartialScreenshotOverlay.onOtherButtonClick(this.combinedView, view);
                return;
        }
    }
}
