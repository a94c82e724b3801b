// Stand-in for a library's shape holder (obfuscated j0.g_2).
package j0

import androidx.compose.ui.graphics.Shape

class g_2(@JvmField val shape: Shape)
