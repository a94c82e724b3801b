/*
 * Stores every edit of the search text unchanged; the sheet trims it only when filtering, so
 * spaces stay in the field.
 */
package com.alvoza.mfgx.ui.compose.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

/** The shortcut sheet's search field. */
public final class AppShortcutPickerSheetKt$AppShortcutPickerSheet$2 {
    public static Object onQueryChange(String text, MutableState query) {
        query.setValue(text);
        return Unit.INSTANCE;
    }
}
