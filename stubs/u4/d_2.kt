// Stand-in for a lifecycle library's event filter (obfuscated u4.d_2): which events pass.
package u4

class d_2(private val accepts: (Any?) -> Boolean) {
    fun test(event: Any?) = accepts(event)
}
