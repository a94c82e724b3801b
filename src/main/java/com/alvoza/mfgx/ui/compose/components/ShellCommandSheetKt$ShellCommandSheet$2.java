/*
 * Stores each edit of the command text in the state unchanged and returns Unit; nothing is trimmed
 * or checked here.
 */
package com.alvoza.mfgx.ui.compose.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

/** The shell sheet's command field. */
public final class ShellCommandSheetKt$ShellCommandSheet$2 {
    public static Object onCommandChange(String text, MutableState command) {
        command.setValue(text);
        return Unit.INSTANCE;
    }
}
