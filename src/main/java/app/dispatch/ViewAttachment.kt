/*
 * Holds at most one view. Detach compares by identity, so only the view held right now can clear
 * it.
 */
package app.dispatch

import android.view.View

/** Keeps the view that it is attached to, until it is detached from that view. */
class ViewAttachment {
    var view: View? = null
        private set

    fun attach(view: View) {
        this.view = view
    }

    fun detach(view: View) {
        if (this.view === view) this.view = null
    }
}
