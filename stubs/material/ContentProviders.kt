// Stand-in for material's content colour and text style provider: provides LocalContentColor and the
// current LocalTextStyle merged with the given style, then runs the content.
package material

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

object ContentProviders {
    @OptIn(InternalComposeApi::class)
    @JvmStatic fun provideColorAndStyle(color: ULong, style: TextStyle, content: ComposableLambda, composer: Composer, changed: Int) {
        val merged = composer.consume(LocalTextStyle).merge(style)
        composer.startProviders(arrayOf(LocalContentColor provides Color(color), LocalTextStyle provides merged))
        content.invoke(composer, 0)
        composer.endProviders()
    }
}
