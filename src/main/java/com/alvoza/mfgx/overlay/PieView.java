/*
 * Draws a six-section pie as its own full-screen overlay view and animates its radius up from
 * zero. show() adds the view to the WindowManager only when it has no parent, then open() starts a
 * 250 ms animator that carries an OverlayAnimatorListener. applyAnimatedValue stores the animated
 * value in progress and invalidates, and onDraw scales the radius by progress. hide() removes the
 * view only while it is attached.
 */
package com.alvoza.mfgx.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The pie menu: sections around the view's centre that grow open from nothing. show() attaches it
 * as a full-screen overlay and opens it, unless it is shown already; a tap closes it; call both on
 * the main thread.
 */
public final class PieView extends View {

    /**
     * Each section spans 360 / 6 = 60 degrees.
     */
    private static final int SECTIONS = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Radius fraction from 0 to 1, written by applyAnimatedValue; it starts at 0, so until an
     * animation runs, onDraw draws zero-sized arcs.
     */
    private float progress;

    public PieView(Context context) {
        super(context);
        setOnClickListener(v -> hide());
    }

    public void show() {
        // A parent means the view is already in a window, so a second show neither adds it again
        // nor restarts the animation.
        if (getParent() != null) {
            return;
        }
        getContext().getSystemService(WindowManager.class).addView(this, new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT));
        open();
    }

    public void hide() {
        // WindowManager.removeView throws for a view that is not in a window, so this check makes
        // a tap after removal, or hide() before show(), do nothing.
        if (isAttachedToWindow()) {
            getContext().getSystemService(WindowManager.class).removeView(this);
        }
    }

    /** Grows the pie open from its centre. */
    public void open() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(250);
        animator.addUpdateListener(new OverlayAnimatorListener(this, 1));
        animator.start();
    }

    static void applyAnimatedValue(PieView pieView, ValueAnimator animator) {
        pieView.progress = (float) animator.getAnimatedValue();
        // invalidate schedules onDraw, which reads the new progress.
        pieView.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At full progress the radius is 40% of the shorter side: on a 1080 by 1920 view that is
        // 432 px, and at progress 0.5 it is 216 px.
        float radius = Math.min(getWidth(), getHeight()) * 0.4f * progress;
        // bounds is reused on every frame instead of being allocated in onDraw; here it becomes
        // the square around the view's centre.
        bounds.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        float sweep = 360f / SECTIONS;
        for (int i = 0; i < SECTIONS; i++) {
            paint.setColor(i % 2 == 0 ? 0xFF3949AB : 0xFF7986CB);
            // Angle 0 points to 3 o'clock, so starting at -90 puts the first edge at 12 o'clock,
            // with sections going clockwise; useCenter true makes wedges, and even and odd indexes
            // alternate between two colours.
            canvas.drawArc(bounds, i * sweep - 90f, sweep, true, paint);
        }
    }
}
