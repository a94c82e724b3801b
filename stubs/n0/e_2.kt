// Stand-in for a library's colour holder (obfuscated n0.e_2).
package n0

import androidx.compose.ui.graphics.Color

class e_2(val color: Color)
