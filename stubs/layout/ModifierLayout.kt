// Stand-in for a library's empty layout (layout.ModifierLayout): a box that only its modifier sizes and draws.
@file:JvmName("ModifierLayout")

package layout

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun render(modifier: Modifier = Modifier) = Box(modifier)
