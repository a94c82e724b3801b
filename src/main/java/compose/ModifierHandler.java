package compose;

/**
 * What a {@link ModifierHandlerElement} carries on the modifier chain.
 */
public interface ModifierHandler {
}
