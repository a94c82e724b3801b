/*
 * Runs one of two selection actions of the action selection sheet, passing the stored callback,
 * item list and state holder unchanged and in the same order.
 */
package com.alvoza.mfgx.ui.compose.components;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class SheetListThunk implements Function0 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final Function1 onSelect;
    public final List items;
    public final MutableState holder;

    public SheetListThunk(Function1 onSelect, List items, MutableState holder, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.items = items;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ActionSelectionSheetKt$ActionSelectionSheet$2.submitSelection(
                    this.onSelect, this.items, this.holder
                );
            // Any kind other than 0 calls applySelection; both branches return the action's result
            // to the caller of invoke().
            default:
                return ActionSelectionSheetKt$ActionSelectionSheet$2.applySelection(
                    this.onSelect, this.items, this.holder
                );
        }
    }
}
