// Stand-in for a text library's link styling: interaction flags, the style update scope and the link restyling step.
package richtext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import kotlin.jvm.internal.Ref

/** Bits of [stateFlags]: 1 focused, 2 hovered, 4 pressed. */
class LinkInteractionState {
    val stateFlags = Flags()

    class Flags {
        var value = 0
        fun intValue() = value
    }
}

class StyleUpdateScope(text: AnnotatedString) {
    val annotator = Annotator(text)
    var result: AnnotatedString? = null

    class Annotator(private val text: AnnotatedString) {
        fun replaceStyles(transform: (AnnotatedString.Range<out AnnotatedString.Annotation>) -> AnnotatedString.Range<out AnnotatedString.Annotation>) =
            text.mapAnnotations(transform)
    }
}

/** Kind 2: gives the first link annotation at [link]'s range the style [style]; other ranges stay. */
class LinkStyleLambda(val found: Ref.BooleanRef, val link: AnnotatedString.Range<*>, val style: SpanStyle?, val kind: Int) :
    (AnnotatedString.Range<out AnnotatedString.Annotation>) -> AnnotatedString.Range<out AnnotatedString.Annotation> {
    override fun invoke(range: AnnotatedString.Range<out AnnotatedString.Annotation>): AnnotatedString.Range<out AnnotatedString.Annotation> {
        val item = range.item
        if (found.element || item !is LinkAnnotation || range.start != link.start || range.end != link.end) return range
        found.element = true
        val styles = TextLinkStyles(style)
        val restyled = when (item) {
            is LinkAnnotation.Url -> LinkAnnotation.Url(item.url, styles, item.linkInteractionListener)
            is LinkAnnotation.Clickable -> LinkAnnotation.Clickable(item.tag, styles, item.linkInteractionListener)
            else -> item
        }
        return AnnotatedString.Range(restyled, range.start, range.end, range.tag)
    }
}
