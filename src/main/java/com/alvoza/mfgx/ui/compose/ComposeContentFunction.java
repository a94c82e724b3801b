/*
 * Serves as the Compose restart lambda for four composables that each take one stored int. invoke
 * casts its arguments to a Composer and an Integer of changed flags, passes both with the stored
 * value to the composable picked by kind, and returns that composable's result.
 */
package com.alvoza.mfgx.ui.compose;

import com.alvoza.mfgx.ui.compose.components.EdgeXComponentsKt;
import com.alvoza.mfgx.ui.compose.screens.HomeScreenKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ComposeContentFunction implements Function2 {

    // Selects which of the shared composables is re-run.
    public final int kind;
    public final int value;

    public ComposeContentFunction(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException when obj2 is null, and the cast throws
        // ClassCastException when obj2 is not an Integer.
        int changed = (Integer) obj2;
        switch (this.kind) {
            case 0:
                return EdgeXAppKt.recomposeEdgeXContent(this.value, composer, changed);
            case 1:
                return EdgeXComponentsKt.recomposeComponent(this.value, composer, changed);
            case 2:
                return HomeScreenKt.recomposeHomeSection(this.value, composer, changed);
            // Kind 3 and every other value outside 0 to 2 recompose the home card.
            default:
                return HomeScreenKt.recomposeHomeCard(this.value, composer, changed);
        }
    }
}
