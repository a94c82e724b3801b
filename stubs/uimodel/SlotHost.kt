// Stand-in for a library's slot host: its child hosts, entries and tokens, and the action data of a scale effect.
package uimodel

import androidx.compose.runtime.State

class SlotEntry

class SlotToken

class SlotHost {
    val children = ArrayList<SlotHost>()
    val entries = ArrayList<SlotEntry>()
    val tokens = ArrayList<SlotToken>()

    /** Counts refreshes. */
    var generation = 0
        private set

    fun refresh() {
        generation++
    }
}

class ActionData(private val source: State<*>) {
    fun value() = source.value
}
