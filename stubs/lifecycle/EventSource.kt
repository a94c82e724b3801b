// Stand-in for a lifecycle library's event source: observers get each event sent.
package lifecycle

class EventSource {
    private val observers = mutableListOf<(Any?) -> Unit>()

    fun add(observer: (Any?) -> Unit) { observers.add(observer) }

    fun remove(observer: (Any?) -> Unit) { observers.remove(observer) }

    fun send(event: Any?) = observers.toList().forEach { it(event) }
}
