/*
 * Stores the arguments for restarting either a label item or a clickable content composable.
 * invoke() forwards them with the Composer and changed-flags Integer that the Compose runtime
 * supplies. The two constructors differ in argument order and in the type of label, and each one
 * sets kind, so the String or Function2 in label always matches the cast made in invoke().
 */
package com.alvoza.mfgx.ui.compose.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

public final class EdgeXLabelLambda implements Function2 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    /**
     * String text when kind is 0, Function2 composable content when kind is 1.
     */
    public final Object label;
    public final boolean visible;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int flags;
    public final int flagsB;

    public EdgeXLabelLambda(String label, boolean visible, Function0 onClick, Modifier modifier, int flags, int flagsB) {
        this.kind = 0;
        this.label = label;
        this.visible = visible;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
        this.flagsB = flagsB;
    }

    /**
     * Builds the clickable-content variant; onClick comes first here, whereas the label
     * constructor takes it after the text and the visibility flag.
     */
    public EdgeXLabelLambda(Function0 onClick, Modifier modifier, boolean visible, Function2 label, int flags, int flagsB) {
        this.kind = 1;
        this.onClick = onClick;
        this.modifier = modifier;
        this.visible = visible;
        this.label = label;
        this.flags = flags;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0:
                return EdgeXComponentsKt.restartLabelItem(
                    (String) this.label,
                    this.visible,
                    this.onClick,
                    this.modifier,
                    this.flags,
                    this.flagsB,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
            default:
                return EdgeXComponentsKt.restartClickableContent(
                    this.onClick,
                    this.modifier,
                    this.visible,
                    (Function2) this.label,
                    this.flags,
                    this.flagsB,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
        }
    }
}
