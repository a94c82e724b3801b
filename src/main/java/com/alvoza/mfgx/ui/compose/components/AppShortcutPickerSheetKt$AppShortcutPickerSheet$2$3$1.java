/*
 * Hands the tapped ShortcutItem, with its package and id, to onPick as is and returns Unit for the
 * Kotlin click callback.
 */
package com.alvoza.mfgx.ui.compose.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A shortcut row's click: the shortcut goes to the sheet's caller. */
public final class AppShortcutPickerSheetKt$AppShortcutPickerSheet$2$3$1 {
    public static Object selectShortcut(Function1 onPick, ShortcutItem shortcut) {
        onPick.invoke(shortcut);
        return Unit.INSTANCE;
    }
}
