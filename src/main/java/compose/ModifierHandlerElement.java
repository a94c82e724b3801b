/*
 * Wraps one ModifierHandler in a Modifier.Element so it can sit on a modifier chain; the handler
 * field is public and final.
 */
package compose;

import androidx.compose.ui.Modifier;

/**
 * The modifier element that wraps a handler.
 */
public final class ModifierHandlerElement implements Modifier.Element {
    public final ModifierHandler handler;

    public ModifierHandlerElement(ModifierHandler handler) {
        this.handler = handler;
    }
}
