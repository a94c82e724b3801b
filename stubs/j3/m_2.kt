// Stand-in for a Compose library internal named j3.m_2: the LayoutDirection, handed on to Compose's.
package j3

import androidx.compose.ui.unit.LayoutDirection

class m_2(val direction: LayoutDirection)
