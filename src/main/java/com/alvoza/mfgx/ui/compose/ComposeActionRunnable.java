/*
 * Wraps a Kotlin Function0 in a Runnable; when run, it hands the function to
 * EdgeXAppKt.invokeAction for kind 0 or to invokeSecondaryAction for any other kind.
 */
package com.alvoza.mfgx.ui.compose;

import kotlin.jvm.functions.Function0;

public final class ComposeActionRunnable implements Runnable {

    // Selects which of the shared actions runs.
    public final int kind;
    public final Function0 function;

    public ComposeActionRunnable(Function0 function0, int kind) {
        this.kind = kind;
        this.function = function0;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                EdgeXAppKt.invokeAction(this.function);
                return;
            // Any nonzero kind, negative included, takes this branch.
            default:
                EdgeXAppKt.invokeSecondaryAction(this.function);
                return;
        }
    }
}
