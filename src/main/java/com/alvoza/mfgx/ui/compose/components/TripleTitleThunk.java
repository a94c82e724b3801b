/*
 * Calls the option-selection action of either the fast-scroll sheet or the music control sheet,
 * passing the stored content, Triple and title through unchanged.
 */
package com.alvoza.mfgx.ui.compose.components;

import kotlin.Triple;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TripleTitleThunk implements Function0 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final Function2 content;
    public final Triple triple;
    public final String title;

    public TripleTitleThunk(Function2 content, Triple triple, String title, int kind) {
        this.kind = kind;
        this.content = content;
        this.triple = triple;
        this.title = title;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FastScrollSheetKt$FastScrollSheet$1$1.selectOption(
                    this.content, this.triple, this.title
                );
            // Any kind other than 0 goes to the music control sheet; the returned value is
            // whatever selectOption returns.
            default:
                return MusicControlSheetKt$MusicControlSheet$1$1.selectOption(
                    this.content, this.triple, this.title
                );
        }
    }
}
