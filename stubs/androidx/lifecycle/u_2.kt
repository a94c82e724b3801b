// Stand-in for a lifecycle library's event source (obfuscated androidx.lifecycle.u_2): observers
// get each event sent.
package androidx.lifecycle

class u_2 {
    private val observers = mutableListOf<(Any?) -> Unit>()

    fun add(observer: (Any?) -> Unit) { observers.add(observer) }

    fun remove(observer: (Any?) -> Unit) { observers.remove(observer) }

    fun send(event: Any?) = observers.toList().forEach { it(event) }
}
