// Stand-in for a library's text list (obfuscated g0.h_2): a line per item in the given style.
@file:JvmName("h_2")

package g0

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import x2.g_2

@Composable
fun a(style: g_2, items: List<*>) {
    Column { for (item in items) Text(item.toString(), style = style.style) }
}
