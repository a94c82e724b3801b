// Stands in for a library's typeface request and its cache, handed on to Compose's font family
// resolver. The callers named them `fonts.*`; a `fonts/` folder of classes on the class path hides
// the fonts that Robolectric's native graphics look up under that resource name, so they live here.
package typefaces

import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

class ParagraphInput(
    @JvmField val fontFamily: FontFamily?,
    @JvmField val font: FontWeight,
    val style: FontStyle,
    val synthesis: FontSynthesis,
    @JvmField val cacheKey: Any?,
)

class ParagraphCache(private val resolver: FontFamily.Resolver) {
    fun resolve(input: ParagraphInput): State<Any> = resolver.resolve(input.fontFamily, input.font, input.style, input.synthesis)
}
