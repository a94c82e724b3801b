/*
 * Forwards each ValueAnimator frame to a static handler for one view type: kind 0 passes the view
 * to PanelOverlayWindow.applyAnimatedValue, and any other kind first casts it to PieView.
 */
package com.alvoza.mfgx.overlay;

import android.animation.ValueAnimator;
import android.view.View;

public final class OverlayAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    // Selects which view's update handler runs.
    public final int kind;
    public final View view;

    public OverlayAnimatorListener(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                PanelOverlayWindow.applyAnimatedValue(this.view, valueAnimator);
                return;
            default:
                // The PieView cast runs on every frame, so a view of another type with a nonzero
                // kind throws ClassCastException on the first update.
                PieView.applyAnimatedValue((PieView)this.view, valueAnimator);
                return;
        }
    }
}
