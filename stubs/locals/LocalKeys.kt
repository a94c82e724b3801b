// Stands in for a library's composition local that context-menu builders read (null by default).
package locals

import androidx.compose.runtime.staticCompositionLocalOf

object LocalKeys {
    @JvmField
    val defaultKey = staticCompositionLocalOf<Any?> { null }
}
