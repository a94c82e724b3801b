// Stand-in for a library's one-argument composable lambda (obfuscated u.x0_2).
package u

import androidx.compose.runtime.Composable

class x0_2(private val body: @Composable (Any?) -> Unit) {
    @Composable
    fun a(arg: Any?) = body(arg)
}
