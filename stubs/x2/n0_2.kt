// Stand-in for a Compose library internal named x2.n0_2: a TextStyle, handed on to Compose's.
package x2

import androidx.compose.ui.text.TextStyle

class n0_2(val style: TextStyle)
