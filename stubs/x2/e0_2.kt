// Stand-in for a Compose library internal named x2.e0_2: TextStyle's resolveDefaults, handed on to Compose's.
package x2

import androidx.compose.ui.text.resolveDefaults
import j3.m_2

object e0_2 {
    @JvmStatic
    fun h(style: n0_2, direction: m_2): n0_2 = n0_2(resolveDefaults(style.style, direction.direction))
}
