/*
 * Sends the option's first element, its code, with the resolved label to onSelect and returns
 * Unit; a tap on next sends music_next.
 */
package com.alvoza.mfgx.ui.compose.components;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** An option row's click: its code and label go to the sheet's caller. */
public final class MusicControlSheetKt$MusicControlSheet$1$1 {
    public static Object selectOption(Function2 onSelect, Triple option, String label) {
        onSelect.invoke(option.getFirst(), label);
        return Unit.INSTANCE;
    }
}
