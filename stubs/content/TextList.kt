// Stand-in for a library's text list: the text, then a line per item.
package content

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

@Composable
fun TextList(text: AnnotatedString, items: List<*>) {
    Column {
        Text(text)
        for (item in items) Text(item.toString())
    }
}
