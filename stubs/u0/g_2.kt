// Stand-in for a library's state-reading content host (obfuscated u0.g_2): runs content with the
// owner and the state's current value.
@file:JvmName("g_2")

package u0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.w3_2
import h1.u_2

@Composable
fun d(owner: w3_2, state: MutableState<*>, content: u_2) = content.q(owner, state.value)
