// Stand-in for a library's bridge that registers a legacy back-pressed callback with a navigation-event dispatcher.
package backstack

import activity.BackPressedCallback
import activity.Cancellable
import events.EventCallback

class CallbackInfo(val owner: Any?, val callback: BackPressedCallback)

class CallbackRegistration(val callback: BackPressedCallback, val info: CallbackInfo) : EventCallback(), Cancellable {
    override fun onBack() = info.callback.handleOnBackPressed()

    override fun cancel() {
        remove()
        callback.cancellables.remove(this)
    }
}
