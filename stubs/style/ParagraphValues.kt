// Stand-in for the text library's boxed paragraph values, so that a discrete blend can take them as objects.
package style

class TextAlignment(val value: androidx.compose.ui.text.style.TextAlign)

class TextDirection(val value: androidx.compose.ui.text.style.TextDirection)

class LineBreak(val value: androidx.compose.ui.text.style.LineBreak)

class Hyphens(val value: androidx.compose.ui.text.style.Hyphens)
