/*
 * Wraps one of six selection or open actions as a no-argument click handler, keeping the two
 * values each action needs as untyped fields. invoke() picks the action from kind, casts arg1 and
 * arg2 to that action's parameter types and returns whatever the action returns. The kind given at
 * construction must therefore match the argument types stored with it.
 */
package com.alvoza.mfgx.ui.compose.components;

import android.content.Context;

import com.alvoza.mfgx.utils.UpdateChecker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class ClickActionThunk implements Function0 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    /**
     * A Function1 callback for kinds 0, 1, 2 and 5, a Function0 for kind 4 and a Context for kind
     * 3.
     */
    public final Object arg1;
    public final Object arg2;

    public ClickActionThunk(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AppPickerSheetKt$AppPickerSheet$2$3$1.selectApp(
                    (Function1) this.arg1,
                    (AppItem) this.arg2
                );
            case 1:
                return AppShortcutPickerSheetKt$AppShortcutPickerSheet$2$3$1.selectShortcut(
                    (Function1) this.arg1,
                    (ShortcutItem) this.arg2
                );
            case 2:
                return ConditionPickerSheetKt$ConditionPickerSheet$1$1$1.selectCondition(
                    (Function1) this.arg1,
                    (ConditionItem) this.arg2
                );
            case 3:
                return UpdateDialogKt$UpdateDialog$1.openRelease(
                    (Context) this.arg1,
                    (UpdateChecker.ReleaseInfo) this.arg2
                );
            case 4:
                return ActionSelectionSheetKt.handleActionClick(
                    (Function0) this.arg1,
                    (MutableState) this.arg2
                );
            // Kind 5, and any value above 5 or below 0, reaches this branch, which passes arg2 on
            // without a cast.
            default:
                return EdgeXComponentsKt.selectOption(
                    (Function1) this.arg1,
                    this.arg2
                );
        }
    }
}
