/*
 * Flips a boolean through a stored callback when invoked as a no-argument click handler.
 */
package com.alvoza.mfgx.ui.compose.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleActionThunk implements Function0 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final Function1 onToggle;
    public final boolean checked;

    public ToggleActionThunk(Function1 onToggle, boolean checked, int kind) {
        this.kind = kind;
        this.onToggle = onToggle;
        this.checked = checked;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return EdgeXComponentsKt.onToggleClick(this.onToggle, this.checked);
            // Passes the opposite of the stored value and returns Unit, so a thunk built with
            // checked true calls onToggle with false.
            default:
                onToggle.invoke(Boolean.valueOf(!checked));
                return Unit.INSTANCE;
        }
    }
}
