// Stand-in for the activity library's back-pressed dispatcher.
package activity

import events.EventDispatcher

class BackPressedDispatcher {
    /** The navigation-event dispatcher that this dispatcher's callbacks are registered with. */
    val eventDispatcher = EventDispatcher()

    fun dispatcherHost(): BackPressedDispatcher = this
}
