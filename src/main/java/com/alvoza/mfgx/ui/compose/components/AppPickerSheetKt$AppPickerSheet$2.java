/*
 * Stores each edit of the search text in the query unchanged; AppPickerSheet trims it only when
 * filtering, so the field keeps exactly what was typed.
 */
package com.alvoza.mfgx.ui.compose.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

/** The app sheet's search field. */
public final class AppPickerSheetKt$AppPickerSheet$2 {
    public static Object onQueryChange(String text, MutableState query) {
        query.setValue(text);
        return Unit.INSTANCE;
    }
}
