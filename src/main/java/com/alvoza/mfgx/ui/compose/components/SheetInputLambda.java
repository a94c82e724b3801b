/*
 * Turns a single input value into a state update on the stored MutableState, serving the query
 * fields of three sheets, a shell command field and a toggle.
 */
package com.alvoza.mfgx.ui.compose.components;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class SheetInputLambda implements Function1 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final MutableState holder;

    public SheetInputLambda(MutableState holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object raw) {
        switch (kind) {
            case 0:
                return ActionSelectionSheetKt$ActionSelectionSheet$2.onQueryChange((String) raw, this.holder);
            case 1:
                return AppPickerSheetKt$AppPickerSheet$2.onQueryChange((String) raw, this.holder);
            case 2:
                return AppShortcutPickerSheetKt$AppShortcutPickerSheet$2.onQueryChange((String) raw, this.holder);
            case 3:
                return ShellCommandSheetKt$ShellCommandSheet$2.onCommandChange((String) raw, this.holder);
            // Only this branch expects a Boolean rather than a String, and it unboxes the value,
            // so a null argument throws here; the holder also moves to the first argument
            // position.
            default:
                return ShellCommandSheetKt$ShellCommandSheet$2$3.onToggle(
                    this.holder,
                    ((Boolean) raw).booleanValue()
                );
        }
    }
}
