// Stand-in for a library's slot host: its child hosts, entries and tokens.
package uimodel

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
