// Stand-in for a platform modifier that starts an element chain: the empty Modifier.
package platform

import androidx.compose.ui.Modifier

object ModifierMarkers {
    @JvmField val element: Modifier = Modifier
}
