// Stands in for a library's snapshot state observer: the scope map of the scope now observed, which
// records each read value with the token of the read and the scopes that read it.
package observer

import collections.ValueTokenMap

class ObservedScopeMap {
    @JvmField var currentScope: Any? = null
    @JvmField var currentToken: Int = 0
    @JvmField var currentValues: ValueTokenMap? = null
    @JvmField val scopeToValues = HashMap<Any, ValueTokenMap>()
    @JvmField val valueToScopes = HashMap<Any?, MutableSet<Any>>()

    /**
     * Unlike Compose's, no derived state's dependencies are recorded, only the read value.
     */
    fun recordRead(value: Any?, token: Int, scope: Any, values: ValueTokenMap) {
        if (values.put(value, token) == null) {
            valueToScopes.getOrPut(value) { HashSet() }.add(scope)
        }
    }
}

class StateObserver {
    @JvmField val lock = Any()
    @JvmField var currentMap: ObservedScopeMap? = null
}
