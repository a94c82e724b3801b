/*
 * Holds the arguments for restarting either a card or a section header composable and replays them
 * when the Compose runtime calls invoke() with a Composer and a changed-flags Integer. Each
 * constructor sets kind itself, so the type of content always matches the branch that later casts
 * it.
 */
package com.alvoza.mfgx.ui.compose.components;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

public final class EdgeXContentLambda implements Function2 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    /**
     * A String header text for kind 1 and a Function3 card body for kind 0.
     */
    public final Object content;
    public final Modifier modifier;
    public final int flags;
    public final int flagsB;

    public EdgeXContentLambda(String content, Modifier modifier, int flags, int flagsB) {
        this.kind = 1;
        this.content = content;
        this.modifier = modifier;
        this.flags = flags;
        this.flagsB = flagsB;
    }

    /**
     * Builds the card variant; kind 0 sends invoke() to restartCard.
     */
    public EdgeXContentLambda(Modifier modifier, Function3 content, int flags, int flagsB) {
        this.kind = 0;
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0:
                return EdgeXComponentsKt.restartCard(
                    this.modifier,
                    (Function3) this.content,
                    this.flags,
                    this.flagsB,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
            default:
                return EdgeXComponentsKt.restartSectionHeader(
                    (String) this.content,
                    this.modifier,
                    this.flags,
                    this.flagsB,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
        }
    }
}
