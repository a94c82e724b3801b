// Stand-in for material's string lookup: reads the string from the resources of the Context that
// LocalContext provides (the application's own unless a caller provides another).
@file:OptIn(InternalComposeApi::class)

package material

import android.app.ActivityThread
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.staticCompositionLocalOf

object StringResources {
    @JvmField val LocalContext = staticCompositionLocalOf<Context> { ActivityThread.currentApplication() }

    @JvmStatic fun stringResource(composer: Composer, id: Int): String = composer.consume(LocalContext).resources.getString(id)
}
