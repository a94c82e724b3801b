/*
 * Passes the tapped AppItem to onPick unchanged and returns Unit, so the method fits a Kotlin
 * click callback.
 */
package com.alvoza.mfgx.ui.compose.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** An app row's click: the app goes to the sheet's caller. */
public final class AppPickerSheetKt$AppPickerSheet$2$3$1 {
    public static Object selectApp(Function1 onPick, AppItem app) {
        onPick.invoke(app);
        return Unit.INSTANCE;
    }
}
