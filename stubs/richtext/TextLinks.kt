// Stand-in for a text library's link holder, link shape and focus/hover state: hands on to Compose's text layout.
package richtext

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import graphics.PathShape
import textlayout.TextLayoutSnapshot

class TextFieldStateHolder {
    val focusState = mutableStateOf(false)
    val hoverState = mutableStateOf(false)
}

class TextLinkHolder(val text: AnnotatedString) {
    val layoutState = mutableStateOf<TextLayoutSnapshot?>(null)

    companion object {
        /** The part of [range] that the layout shows (text past the last line is cut off), or null if none. */
        @JvmStatic
        fun visibleRange(range: AnnotatedString.Range<*>, layout: TextLayoutSnapshot): AnnotatedString.Range<*>? {
            val lastOffset = layout.result.getLineEnd(layout.result.lineCount - 1)
            return if (range.start < lastOffset) range.copy(end = minOf(lastOffset, range.end)) else null
        }
    }
}

/** A shape that is the given path. */
class Surface(val path: PathShape) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) = Outline.Generic(path.path)
}
