// Stand-in for a Compose library internal named j3.c_2: the screen Density, handed on to Compose's.
package j3

import androidx.compose.ui.unit.Density

class c_2(val density: Density)
