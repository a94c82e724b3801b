// Stand-in for a library's navigation back stack: the top entry shows.
package backstack

import androidx.compose.runtime.mutableStateListOf

class BackStack<T>(start: T) {
    private val entries = mutableStateListOf(start)

    val top: T get() = entries.last()

    fun push(entry: T) {
        entries.add(entry)
    }

    /** Drops the top entry unless it is the start; false when there was nothing to drop. */
    fun pop(): Boolean {
        if (entries.size < 2) return false
        entries.removeAt(entries.size - 1)
        return true
    }
}
