// Stand-in for a library's state-reading content host: runs content with the owner and the state's
// current value.
package content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.ContentOwner

@Composable
fun StateContent(owner: ContentOwner, state: MutableState<*>, content: @Composable (Any?, Any?) -> Unit) =
    content(owner, state.value)
