// Stand-in for a library's text list (obfuscated g0.h_2): the text, then a line per item.
@file:JvmName("h_2")

package g0

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import x2.g_2

@Composable
fun a(text: g_2, items: List<*>) {
    Column {
        Text(text.text)
        for (item in items) Text(item.toString())
    }
}
