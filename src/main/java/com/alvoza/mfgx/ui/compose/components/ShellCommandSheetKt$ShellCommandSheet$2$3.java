/*
 * Writes the switch's new checked value into the root state as is and returns Unit, so the switch
 * shows what the state holds.
 */
package com.alvoza.mfgx.ui.compose.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

/** The shell sheet's run-as-root switch. */
public final class ShellCommandSheetKt$ShellCommandSheet$2$3 {
    public static Object onToggle(MutableState root, boolean checked) {
        root.setValue(checked);
        return Unit.INSTANCE;
    }
}
