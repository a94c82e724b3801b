// Stand-in for a text library's layout result and link item: hands on to Compose's TextLayoutResult and LinkAnnotation.
package textlayout

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLayoutResult
import graphics.PathShape

class TextLayoutSnapshot(val result: TextLayoutResult) {
    val layoutInput get() = result.layoutInput
    val multiParagraph = Lines()

    fun pathForRange(start: Int, end: Int) = PathShape(result.getPathForRange(start, end))
    fun boundingBox(offset: Int) = result.getBoundingBox(offset)

    inner class Lines {
        fun lineForOffset(offset: Int) = result.getLineForOffset(offset)
    }
}

class LinkItem(val annotation: LinkAnnotation) {
    fun styles() = annotation.styles
}
