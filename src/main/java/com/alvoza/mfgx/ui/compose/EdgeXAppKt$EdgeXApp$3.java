/*
 * Both callbacks act only on the objects passed in and return Unit, so they fit Kotlin callback
 * types.
 */
package com.alvoza.mfgx.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;

import backstack.BackStack;

import kotlin.Unit;

/** The app frame's back action and the update dialog's close. */
public final class EdgeXAppKt$EdgeXApp$3 {
    /** Back: the focused field lets go, then the previous screen shows. */
    public static Object onNavigateAction(BackStack backStack, FocusManager focus) {
        // force is false, so a focus target that holds on to focus may keep it; the pop still
        // happens.
        focus.clearFocus(false);
        backStack.pop();
        return Unit.INSTANCE;
    }

    public static Object onStateAction(MutableState release) {
        // null means there is no release; onReleaseInfo in EdgeXAppKt$EdgeXApp$2$1 is what sets
        // one.
        release.setValue(null);
        return Unit.INSTANCE;
    }
}
