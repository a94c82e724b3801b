/*
 * Keeps both dispatchers exactly as given and refuses construction when neither is present.
 */
package navigation;

import activity.BackPressedDispatcher;

import events.EventDispatcher;

/**
 * Holds a navigation event dispatcher and a back-pressed dispatcher; at least one must be non-null.
 */
public final class BackNavigationHandler {

    public final EventDispatcher dispatcher;
    public final BackPressedDispatcher fallbackDispatcher;

    public BackNavigationHandler(
            EventDispatcher dispatcher,
            BackPressedDispatcher fallbackDispatcher) {
        this.dispatcher = dispatcher;
        this.fallbackDispatcher = fallbackDispatcher;

        // This value serves only the null check; neither field is replaced by it.
        Object nonNullDispatcher = dispatcher != null
                ? dispatcher
                : fallbackDispatcher;

        // For example, passing null for both throws IllegalArgumentException, while null together
        // with a non-null fallback is accepted.
        if (nonNullDispatcher == null) {
            throw new IllegalArgumentException("At least one dispatcher (NavigationEventDispatcher or"
                    + " OnBackPressedDispatcher) must be non-null.");
        }
    }
}
