/*
 * Top bar actions. One calls onOpenAbout. The other forwards a haptic type string unchanged to
 * onHapticTypeChange and touches no sheet flag.
 */
package com.alvoza.mfgx.ui.compose.screens;

import kotlin.Unit;

/** The home top bar: more opens about. */
public final class HomeScreenKt$HomeScreen$1$1 {
    public static Object onHomeAction(HomeCallbacks callbacks) {
        callbacks.getOnOpenAbout().invoke();
        return Unit.INSTANCE;
    }

    public static Object onHomeTextAction(HomeCallbacks callbacks, String hapticType) {
        callbacks.getOnHapticTypeChange().invoke(hapticType);
        return Unit.INSTANCE;
    }
}
