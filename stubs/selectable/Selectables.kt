// Stand-in for a library's selection boxes: SelectionBox hands the value on when clicked,
// SelectableContent runs content with the holder and its value.
package selectable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SelectionBox(modifier: Modifier = Modifier, holder: SelectableValue, onSelect: (Any?) -> Unit) {
    Box(modifier.clickable { onSelect(holder.value) })
}

@Composable
fun SelectableContent(holder: SelectableValue, modifier: Modifier, content: @Composable (Any?, Any?) -> Unit) {
    Box(modifier) { content(holder, holder.value) }
}
