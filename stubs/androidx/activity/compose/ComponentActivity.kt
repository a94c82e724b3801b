// Stand-in for Compose-for-Android's activity host (androidx.activity.compose.setContent), which the
// desktop build lacks: the composition runs in an ImageComposeScene sized to the activity's window,
// with the activity as LocalContext. renderActivity draws a frame.
package androidx.activity.compose

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import org.jetbrains.skia.Image
import java.util.WeakHashMap

private val scenes = WeakHashMap<Activity, ImageComposeScene>()
private var frameTime = 0L

/**
 * parent is ignored here, unlike androidx setContent, which sets it as the parent composition
 * context of the content's ComposeView.
 */
fun Activity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    val metrics = resources.displayMetrics
    scenes.remove(this)?.close()
    scenes[this] = ImageComposeScene(metrics.widthPixels, metrics.heightPixels, Density(metrics.density)) {
        CompositionLocalProvider(LocalContext provides this, content = content)
    }
}

/** The scene that setContent made for this activity, if any. */
val Activity.composeScene: ImageComposeScene? get() = scenes[this]

/** Draws the next frame (16 ms after the last) of this activity's content. */
fun Activity.renderActivity(): Image {
    frameTime += 16_000_000L
    return scenes.getValue(this).render(frameTime)
}
