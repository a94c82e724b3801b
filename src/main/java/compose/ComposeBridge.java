package compose;

import androidx.compose.ui.Modifier;

public abstract class ComposeBridge {

    /**
     * Chains an element wrapping the given handler onto the modifier.
     */
    public static final Modifier wrapWith(Modifier modifier, ModifierHandler handler) {
        // The new element goes at the end of the chain.
        return modifier.then(new ModifierHandlerElement(handler));
    }
}
