// Stand-in for a Compose library internal named x2.g_2: an AnnotatedString, handed on to Compose's.
package x2

import androidx.compose.ui.text.AnnotatedString

class g_2(val text: AnnotatedString)
