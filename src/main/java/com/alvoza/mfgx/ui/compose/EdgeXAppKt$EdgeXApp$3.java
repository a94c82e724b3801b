package com.alvoza.mfgx.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import l1.u_2;

/** The app frame's back action and the update dialog's close. */
public final class EdgeXAppKt$EdgeXApp$3 {
    /** Back: the focused field lets go, then the previous screen shows. */
    public static Object onNavigateAction(u_2 backStack, k1.c_2 focus) {
        focus.a();
        backStack.pop();
        return Unit.INSTANCE;
    }

    public static Object onStateAction(MutableState release) {
        release.setValue(null);
        return Unit.INSTANCE;
    }
}
