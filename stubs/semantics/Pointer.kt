// Stands in for a library's semantics receiver; the values go into Compose's SemanticsConfiguration.
package semantics

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey

class Pointer(@JvmField val config: SemanticsConfiguration = SemanticsConfiguration()) {
    fun <T> put(key: SemanticsPropertyKey<T>, value: T) {
        config[key] = value
    }
}
