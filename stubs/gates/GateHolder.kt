// Stands in for a library's holder of an optional filter.
package gates

fun interface Gate {
    fun evaluate(value: Any?): Boolean
}

class GateHolder(@JvmField var gate: Gate?)
