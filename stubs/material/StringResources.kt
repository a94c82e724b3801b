// Stand-in for material's string lookup: reads the string from the resources of the Context that
// LocalContext provides.
@file:OptIn(InternalComposeApi::class)

package material

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext

object StringResources {
    /**
     * Unlike Compose's lookup, reads no LocalConfiguration, so a configuration change doesn't
     * recompose the caller.
     */
    @JvmStatic fun stringResource(composer: Composer, id: Int): String = composer.consume(LocalContext).resources.getString(id)
}
