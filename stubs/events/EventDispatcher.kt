// Stand-in for the navigation-event library's dispatcher.
package events

class EventDispatcher {
    val callbacks = ArrayList<EventCallback>()

    /** Hands a back event to the most recently added callback; false when there is none. */
    fun dispatchBack(): Boolean {
        val callback = callbacks.lastOrNull() ?: return false
        callback.onBack()
        return true
    }

    companion object {
        @JvmStatic
        fun addCallback(dispatcher: EventDispatcher, callback: EventCallback) {
            dispatcher.callbacks.add(callback)
            callback.dispatcher = dispatcher
        }
    }
}

/** A back-event callback that knows the dispatcher it is registered with. */
abstract class EventCallback {
    internal var dispatcher: EventDispatcher? = null

    abstract fun onBack()

    fun remove() {
        dispatcher?.callbacks?.remove(this)
        dispatcher = null
    }
}
