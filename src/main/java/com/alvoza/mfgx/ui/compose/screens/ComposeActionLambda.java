/*
 * Three one-argument bodies share four loosely typed slots whose meaning depends on variant.
 * Variant 0 forwards flag, a Context, a String, a MutableState and the incoming String to the
 * threshold input handler. Variant 1 is a draw step: it draws the node's content and then, if the
 * condition function returns true, draws the target with the params, mirrored when flag is set.
 * Any other variant builds a Repository from the slots and the incoming RepositoryInput.
 */
package com.alvoza.mfgx.ui.compose.screens;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import canvas.CanvasScope;
import canvas.DrawContext;

import draw.DrawingScope;

import graphics.DrawParams;
import graphics.DrawTarget;

import androidx.compose.runtime.MutableState;

import widgets.Repository;
import widgets.RepositoryInput;

public final class ComposeActionLambda implements Function1 {

    // Selects which body runs when invoked.
    public final int variant;

    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;

    /**
     * Fixes variant 1, the drawing body, with typed slots.
     */
    public ComposeActionLambda(Function0 condition,
                  boolean mirrored, DrawTarget target, DrawParams params) {
        this.variant = 1;
        this.first = condition;
        this.flag = mirrored;
        this.second = target;
        this.third = params;
    }

    public ComposeActionLambda(final boolean flag, final Object first, final Object second, final Object third, final int variant) {
        this.variant = variant;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                return ThresholdsScreenKt.onThresholdInput(this.flag, (Context) this.first, (String) this.second, (MutableState) this.third, (String) value);
            case 1:
                DrawingScope scope = (DrawingScope) value;
                // Content is drawn first so that the target lands above it; the content is drawn
                // even when the condition then returns false.
                scope.drawContent();
                CanvasScope canvasScope = scope.canvasScope;
                if (!(Boolean) ((Function0) this.first).invoke()) {
                    return Unit.INSTANCE;
                }
                if (this.flag) {
                    long center = canvasScope.center();
                    DrawContext drawContext = canvasScope.drawContext;
                    // The original size is kept so that the finally block can restore it along
                    // with the canvas state, even if drawing throws.
                    long previousSize = drawContext.getSize();
                    drawContext.getCanvas().save();
                    try {
                        // Mirror horizontally around the center before drawing.
                        drawContext.transform.scale(-1.0f, 1.0f, center);
                        canvasScope.draw((DrawTarget) this.second, (DrawParams) this.third);
                    } finally {
                        drawContext.getCanvas().restore();
                        drawContext.setSize(previousSize);
                    }
                } else {
                    canvasScope.draw((DrawTarget) this.second, (DrawParams) this.third);
                }
                return Unit.INSTANCE;
            default:
                // The slots are cast back to the types the repository expects, so a wrongly typed
                // slot fails here with a ClassCastException.
                return new Repository(this.flag, (Function0) this.first, (Function0) this.second, (RepositoryInput) value, (Function1) this.third);
        }
    }
}
