/*
 * Packages the arguments of one of two composables so the Compose runtime can call it again later
 * through Function2, passing a Composer and a changed-flags Integer. The constructor stores the
 * item, callback, modifier and two flag words as given, and invoke() casts them back to the types
 * the chosen restart helper expects.
 */
package com.alvoza.mfgx.ui.compose.components;

import com.alvoza.mfgx.ui.compose.HomeUiState;
import com.alvoza.mfgx.ui.compose.screens.HomeCallbacks;
import com.alvoza.mfgx.ui.compose.screens.HomeScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

public final class ActionSheetOrHomeLambda implements Function2 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    /**
     * Holds an ActionSelectionItem when kind is 0 and a HomeUiState for any other kind; if the
     * stored type and kind disagree, the cast in invoke() throws ClassCastException.
     */
    public final Object item;
    /**
     * A Function0 for kind 0 and a HomeCallbacks for any other kind.
     */
    public final Object callback;
    public final Modifier modifier;
    public final int flagsA;
    public final int flagsB;

    public ActionSheetOrHomeLambda(Object item, Object callback, Modifier modifier, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.item = item;
        this.callback = callback;
        this.modifier = modifier;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0:
                return ActionSelectionSheetKt.restartActionItemRow(
                    (ActionSelectionItem) this.item,
                    (Function0) this.callback,
                    this.modifier,
                    this.flagsA,
                    this.flagsB,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
            // Every kind other than 0 lands here, not just 1.
            default:
                return HomeScreenKt.restartHomeScreen(
                    (HomeUiState) this.item,
                    (HomeCallbacks) this.callback,
                    this.modifier,
                    this.flagsA,
                    this.flagsB,
                    (Composer) composerObj,
                    (Integer) changedObj
                );
        }
    }
}
