// Stand-in for a library's content hosts (obfuscated l1.n_2): d lays content out in a box with the
// modifier, c runs it with both arguments.
@file:JvmName("n_2")

package l1

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import h1.u_2
import w0.t1_2

@Composable
fun d(modifier: Modifier, scope: t1_2, content: u_2) {
    Box(modifier) { content.r(scope) }
}

@Composable
fun c(first: r0.n_2, second: n1.c_2, content: u_2) = content.q(first, second)
