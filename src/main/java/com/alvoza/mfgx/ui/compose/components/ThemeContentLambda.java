/*
 * Captures the arguments of either a switch composable or the EdgeXTheme composable and replays
 * them when the Compose runtime calls invoke() with a Composer and a changed-flags Integer.
 */
package com.alvoza.mfgx.ui.compose.components;

import com.alvoza.mfgx.ui.compose.theme.EdgeXAccent;
import com.alvoza.mfgx.ui.compose.theme.EdgeXThemeKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

public final class ThemeContentLambda implements Function2 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final boolean enabled;
    /**
     * A Function1 change callback for kind 0 and an EdgeXAccent for every other kind.
     */
    public final Object arg1;
    /**
     * A Modifier for the switch and a Function2 content for the theme. The cast happens only in
     * invoke().
     */
    public final Object arg2;
    public final int flags;
    public final int flagsB;

    /**
     * kind comes last and is stored unchecked, so the caller must pair it with matching arg1 and
     * arg2 types, or the casts in invoke() throw ClassCastException.
     */
    public ThemeContentLambda(boolean enabled, Object arg1, Object arg2, int flags, int flagsB, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flags = flags;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0:
                return EdgeXComponentsKt.restartSwitch(
                    this.enabled,
                    (Function1) this.arg1,
                    (Modifier) this.arg2,
                    this.flags,
                    this.flagsB,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
            // Every nonzero kind reaches the theme branch.
            default:
                return EdgeXThemeKt.restartEdgeXTheme(
                    this.enabled,
                    (EdgeXAccent) this.arg1,
                    (Function2) this.arg2,
                    this.flags,
                    this.flagsB,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
        }
    }
}
