/*
 * Captures the arguments of one of three picker sheet composables so the Compose runtime can
 * re-run it through Function2, passing a Composer and a changed-flags Integer. All three restart
 * helpers take the same enabled flag, dismiss callback, pick callback and flags. One set of typed
 * fields therefore serves every kind, and invoke() needs no casts on them.
 */
package com.alvoza.mfgx.ui.compose.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class PickerSheetLambda implements Function2 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final boolean enabled;
    public final Function0 onDismiss;
    public final Function1 onPick;
    public final int flags;

    /**
     * kind is the last parameter and is stored as given: 0 selects the app picker, 1 the shortcut
     * picker and any other value the condition picker.
     */
    public PickerSheetLambda(boolean enabled, Function0 onDismiss, Function1 onPick, int flags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.onPick = onPick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0:
                return AppPickerSheetKt.restartAppPickerSheet(
                    this.enabled,
                    this.onDismiss,
                    this.onPick,
                    this.flags,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
            case 1:
                return AppShortcutPickerSheetKt.restartAppShortcutPickerSheet(
                    this.enabled,
                    this.onDismiss,
                    this.onPick,
                    this.flags,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
            default:
                return ConditionPickerSheetKt.restartConditionPickerSheet(
                    this.enabled,
                    this.onDismiss,
                    this.onPick,
                    this.flags,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
        }
    }
}
