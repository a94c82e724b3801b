/*
 * Passes the type's stored value string, not its label, to onSelect; the caller decides whether
 * the sheet closes.
 */
package com.alvoza.mfgx.ui.compose.screens;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/** A haptic type row: its value goes to the sheet's caller. */
public final class HomeScreenKt$HapticFeedbackTypeSheet$1$1 {
    public static Object onHapticTypeSelected(Function1 onSelect, HapticFeedbackType type) {
        onSelect.invoke(type.getValue());
        return Unit.INSTANCE;
    }
}
