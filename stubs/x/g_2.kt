// Stand-in for a library's selection boxes (obfuscated x.g_2): b hands the value on when clicked,
// a runs content with the holder and its value.
@file:JvmName("g_2")

package x

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import h1.u_2

@Composable
fun b(modifier: Modifier = Modifier, holder: d_2, onSelect: (Any?) -> Unit) {
    Box(modifier.clickable { onSelect(holder.value) })
}

@Composable
fun a(holder: d_2, modifier: Modifier, content: u_2) {
    Box(modifier) { content.q(holder, holder.value) }
}
