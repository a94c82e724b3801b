/*
 * Passes the tapped ConditionItem, with its code and label resource, to onPick unchanged and
 * returns Unit so the method can serve as a Kotlin click callback.
 */
package com.alvoza.mfgx.ui.compose.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A condition row's click: the condition goes to the sheet's caller. */
public final class ConditionPickerSheetKt$ConditionPickerSheet$1$1$1 {
    public static Object selectCondition(Function1 onPick, ConditionItem condition) {
        onPick.invoke(condition);
        return Unit.INSTANCE;
    }
}
