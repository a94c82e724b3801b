// Stand-in for a library's text style holder (obfuscated x2.g_2).
package x2

import androidx.compose.ui.text.TextStyle

class g_2(@JvmField val style: TextStyle)
