/*
 * Replays one of eight composable calls when the Compose runtime invokes it with a Composer and a
 * changed-flags Integer. The first three kinds hand everything to restart helpers for app rows,
 * shortcut rows and info rows. The rest call a composable directly, pass a flag word adjusted by
 * RecomposeScopeImplKt.updateChangedFlags, and return Unit themselves. Because arg1 and arg2 stay
 * untyped, their runtime types must match the kind chosen at construction.
 */
package com.alvoza.mfgx.ui.compose.components;

import content.TextListKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.AnnotatedString;

public final class SheetBodyLambda implements Function2 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    /**
     * Row item, header text, composable or provided values depending on kind; the casts in
     * invoke() give the exact type for each.
     */
    public final Object arg1;
    public final Object arg2;
    public final int flags;

    public SheetBodyLambda(int flags, int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0:
                return AppPickerSheetKt.restartAppRow(
                    (AppItem) this.arg1,
                    (Function0) this.arg2,
                    this.flags,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
            case 1:
                return AppShortcutPickerSheetKt.restartShortcutRow(
                    (ShortcutItem) this.arg1,
                    (Function0) this.arg2,
                    this.flags,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
            case 2:
                return EdgeXComponentsKt.restartInfoRow(
                    (String) this.arg1,
                    (String) this.arg2,
                    this.flags,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
            // Kind 3 shows an AnnotatedString with a list through TextList; the runtime's
            // changed-flags Integer goes unused, and only the stored flags with the lowest bit set
            // are passed on.
            case 3:
                TextListKt.TextList(
                    (AnnotatedString) this.arg1,
                    (List) this.arg2,
                    (Composer) composerObj,
                    RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)
                );
                return Unit.INSTANCE;
            // The call is made on arg1 itself, so arg1 must be a composable lambda; arg2 is passed
            // through without a cast.
            case 4:
                ((Function3) this.arg1).invoke(
                    this.arg2,
                    (Composer) composerObj,
                    RecomposeScopeImplKt.updateChangedFlags(this.flags) | 1
                );
                return Unit.INSTANCE;
            // Same call as kind 4, except that the lowest bit is set on flags before
            // updateChangedFlags rather than on its result.
            case 5:
                ((Function3) this.arg1).invoke(
                    this.arg2,
                    (Composer) composerObj,
                    RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)
                );
                return Unit.INSTANCE;
            // Kind 6 and the default branch both wrap the Function2 content in
            // CompositionLocalProvider; kind 6 supplies an array of ProvidedValue, the default
            // branch a single one.
            case 6:
                CompositionLocalKt.CompositionLocalProvider(
                    (ProvidedValue[]) this.arg1,
                    (Function2) this.arg2,
                    (Composer) composerObj,
                    RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)
                );
                return Unit.INSTANCE;
            default:
                CompositionLocalKt.CompositionLocalProvider(
                    (ProvidedValue) this.arg1,
                    (Function2) this.arg2,
                    (Composer) composerObj,
                    RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)
                );
                return Unit.INSTANCE;
        }
    }
}
