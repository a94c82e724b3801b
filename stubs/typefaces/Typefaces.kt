// Stands in for a library's typeface request and its cache, handed on to Compose's font family
// resolver. The callers named them `fonts.*`; a `fonts/` folder of classes on the class path hides
// the fonts that Robolectric's native graphics look up under that resource name, so they live here.
package typefaces

import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

class TypefaceRequest(
    @JvmField val fontFamily: FontFamily?,
    @JvmField val fontWeight: FontWeight,
    val style: FontStyle,
    val synthesis: FontSynthesis,
    @JvmField val cacheKey: Any?,
)

class TypefaceCache(private val resolver: FontFamily.Resolver) {
    fun resolve(request: TypefaceRequest): State<Any> = resolver.resolve(request.fontFamily, request.fontWeight, request.style, request.synthesis)
}
