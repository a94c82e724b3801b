/*
 * Shows and hides one full-screen overlay window that holds a centred panel. show() and hide()
 * only post a PanelWindowRunnable to a main-looper handler, so every window change runs on the
 * main thread in the order it was posted. runShowTask and runHideTask do the work and share the
 * view field, which is non-null exactly while the root is added to the WindowManager. runShowTask
 * builds the root and the panel, adds the root, then starts a 200 ms animator with an
 * OverlayAnimatorListener on it. applyAnimatedValue turns an animated value into alpha and scale.
 */
package com.alvoza.mfgx.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The panel overlay: a dimmed window over the screen holding the panel, which fades and grows in
 * when shown. show() and hide() may be called from any thread; the work runs on the main thread
 * through PanelWindowRunnable. A tap anywhere hides it.
 */
public final class PanelOverlayWindow {

    private final Context context;
    private final WindowManager windowManager;
    /**
     * Bound to the main looper, so posted tasks run on the main thread whatever thread calls
     * show() or hide().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The root currently added to the window manager, or null when none is; it is read and written
     * only inside the posted tasks, so the null checks and updates cannot interleave.
     */
    private View view;

    public PanelOverlayWindow(Context context) {
        this.context = context;
        this.windowManager = context.getSystemService(WindowManager.class);
    }

    public void show() {
        handler.post(new PanelWindowRunnable(this, 0));
    }

    public void hide() {
        handler.post(new PanelWindowRunnable(this, 1));
    }

    static void runShowTask(PanelOverlayWindow window) {
        // When an overlay is already up, a second show does nothing, so repeated show() calls
        // never add two windows.
        if (window.view != null) {
            return;
        }
        FrameLayout root = new FrameLayout(window.context);
        root.setBackgroundColor(0x99000000);
        // The click goes through hide(), so the removal is posted rather than done inside the
        // click callback.
        root.setOnClickListener(v -> window.hide());
        View panel = new View(window.context);
        panel.setBackgroundColor(0xFFECEFF1);
        float density = window.context.getResources().getDisplayMetrics().density;
        // The panel is sized in dp: at a density of 2.0 this is 560 by 720 pixels, and the int
        // cast drops any fraction of a pixel.
        root.addView(panel, new FrameLayout.LayoutParams((int) (280 * density), (int) (360 * density), Gravity.CENTER));
        window.windowManager.addView(root, new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT));
        // Set only after addView returns, so if adding throws, view stays null and a later show()
        // tries again.
        window.view = root;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        animator.addUpdateListener(new OverlayAnimatorListener(root, 0));
        animator.start();
    }

    static void runHideTask(PanelOverlayWindow window) {
        // With nothing shown there is nothing to remove, so hide() before show(), or twice in a
        // row, does nothing.
        if (window.view == null) {
            return;
        }
        window.windowManager.removeView(window.view);
        window.view = null;
    }

    static void applyAnimatedValue(View view, ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        view.setAlpha(value);
        // Scale runs from 0.9 to 1 as the value runs from 0 to 1: at 0.5 the view is at 0.95 scale
        // and 0.5 alpha.
        view.setScaleX(0.9f + 0.1f * value);
        view.setScaleY(0.9f + 0.1f * value);
    }
}
