// Stand-in for a library's clickable surface (obfuscated l0.o_2): a filled shape that takes clicks.
@file:JvmName("o_2")

package l0

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import j0.g_2
import n0.e_2

@Composable
fun c(shape: g_2, color: e_2, onClick: () -> Unit) {
    Box(Modifier.background(color.color, shape.shape).clickable(onClick = onClick))
}
