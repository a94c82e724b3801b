/*
 * Static actions for the about entry. One calls onOpenAbout on the callbacks; the other hands a
 * Context to runAboutAction and returns its result.
 */
package com.alvoza.mfgx.ui.compose.screens;

import android.content.Context;

import com.alvoza.mfgx.ui.compose.EdgeXAppKt$AboutScreen$1$2;

import kotlin.Unit;

/** The about entry. */
public final class HomeScreenKt$AboutSettings$1 {
    public static Object onAboutAction(HomeCallbacks callbacks) {
        callbacks.getOnOpenAbout().invoke();
        return Unit.INSTANCE;
    }

    public static Object onAboutContextAction(Context context) {
        return EdgeXAppKt$AboutScreen$1$2.runAboutAction(context);
    }
}
