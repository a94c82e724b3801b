// Stand-in for a Compose library internal named b3.d_2: a FontFamily.Resolver, handed on to Compose's.
package b3

import androidx.compose.ui.text.font.FontFamily

class d_2(val resolver: FontFamily.Resolver)
