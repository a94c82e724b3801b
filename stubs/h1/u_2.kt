// Stand-in for a library's composable lambda with parameters (obfuscated h1.u_2): q runs the
// two-argument body, r the one-argument body.
package h1

import androidx.compose.runtime.Composable

class u_2(
    private val two: @Composable (Any?, Any?) -> Unit = { _, _ -> },
    private val one: @Composable (Any?) -> Unit = {},
) {
    @Composable
    fun q(first: Any?, second: Any?) = two(first, second)

    @Composable
    fun r(arg: Any?) = one(arg)
}
