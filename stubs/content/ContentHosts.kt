// Stand-in for a library's content hosts: ContentBox lays content out in a box with the modifier,
// ContentWithArguments runs it with both arguments.
package content

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ContentBox(modifier: Modifier, scope: ContentScope, content: @Composable (Any?) -> Unit) {
    Box(modifier) { content(scope) }
}

@Composable
fun ContentWithArguments(first: FirstArgument, second: SecondArgument, content: @Composable (Any?, Any?) -> Unit) =
    content(first, second)
