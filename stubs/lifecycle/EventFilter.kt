// Stand-in for a lifecycle library's event filter: which events pass.
package lifecycle

class EventFilter(private val accepts: (Any?) -> Boolean) {
    fun test(event: Any?) = accepts(event)
}
