// Stand-in for the activity library's back-pressed callback and its cancellable registrations.
package activity

fun interface Cancellable {
    fun cancel()
}

abstract class BackPressedCallback {
    val cancellables: MutableList<Cancellable> = java.util.concurrent.CopyOnWriteArrayList()

    abstract fun handleOnBackPressed()

    /** Cancels every registration of this callback. */
    fun remove() = cancellables.forEach { it.cancel() }
}
