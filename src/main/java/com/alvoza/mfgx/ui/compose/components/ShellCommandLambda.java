/*
 * Keeps the arguments of either the shell command sheet or a home screen toggle row and forwards
 * them, with the Composer and changed-flags Integer from the Compose runtime, to the matching
 * restart helper. Both variants share the enabled flag, the title, the click callback and the
 * flags; they differ only in whether action is a Function0 or a Function1.
 */
package com.alvoza.mfgx.ui.compose.components;

import com.alvoza.mfgx.ui.compose.screens.HomeScreenKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ShellCommandLambda implements Function2 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final boolean enabled;
    public final String title;
    public final Function0 onClick;
    /**
     * Typed as the common Function supertype so it can hold either variant; invoke() casts it back
     * according to kind.
     */
    public final Function action;
    public final int flags;

    public ShellCommandLambda(boolean enabled, String title, Function0 onClick, Function0 action, int flags) {
        this.kind = 0;
        this.enabled = enabled;
        this.title = title;
        this.onClick = onClick;
        this.action = action;
        this.flags = flags;
    }

    /**
     * The overloads differ in the type of the third parameter, Function1 here against Function0 in
     * the other constructor, which also puts onClick and action in the opposite order.
     */
    public ShellCommandLambda(boolean enabled, String title, Function1 action, Function0 onClick, int flags) {
        this.kind = 1;
        this.enabled = enabled;
        this.title = title;
        this.action = action;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0:
                return ShellCommandSheetKt.restartShellCommandSheet(
                    this.enabled,
                    this.title,
                    this.onClick,
                    (Function0) this.action,
                    this.flags,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
            default:
                return HomeScreenKt.restartToggleRow(
                    this.enabled,
                    this.title,
                    (Function1) this.action,
                    this.onClick,
                    this.flags,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
        }
    }
}
