/*
 * Writes the ReleaseInfo it is given into the state as is, so a null info also clears it, and
 * returns Unit for the Kotlin callback.
 */
package com.alvoza.mfgx.ui.compose;

import androidx.compose.runtime.MutableState;

import com.alvoza.mfgx.utils.UpdateChecker;

import kotlin.Unit;

/** The update check's result: the release that the dialog shows. */
public final class EdgeXAppKt$EdgeXApp$2$1 {
    public static Object onReleaseInfo(MutableState release, UpdateChecker.ReleaseInfo info) {
        release.setValue(info);
        return Unit.INSTANCE;
    }
}
