/*
 * Holds the arguments of a fast-scroll sheet or a music control sheet composable, which share the
 * same expanded flag, dismiss callback, content and flags. It passes them back to the matching
 * restart helper when the Compose runtime calls invoke() with a Composer and a changed-flags
 * Integer.
 */
package com.alvoza.mfgx.ui.compose.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class SheetContentLambda implements Function2 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final boolean expanded;
    public final Function0 onDismiss;
    public final Function2 content;
    public final int flags;

    /**
     * kind is taken as given: 0 restarts the fast-scroll sheet and any other value the music
     * control sheet.
     */
    public SheetContentLambda(boolean expanded, Function0 onDismiss, Function2 content, int flags, int kind) {
        this.kind = kind;
        this.expanded = expanded;
        this.onDismiss = onDismiss;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0:
                return FastScrollSheetKt.restartFastScrollSheet(
                    this.expanded,
                    this.onDismiss,
                    this.content,
                    this.flags,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
            default:
                return MusicControlSheetKt.restartMusicControlSheet(
                    this.expanded,
                    this.onDismiss,
                    this.content,
                    this.flags,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
        }
    }
}
