/*
 * Renders the ScreenContent overload that takes an insets lambda, a progress animatable, a panel
 * state, and panel and column content, then checks the layout and the semantic labels. The context
 * is held in a mutable state, so swapping it triggers recomposition. The swapped context returns
 * upper-cased strings, which shows the later labels were read again from resources. It runs under
 * Robolectric to get an Application and its resources.
 */
package app.ui

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenContentHostTest {
    @Test
    fun columnShowsThePanelAboveTheBodyAndRecomposesItWhenItsStringsChange() {
        val app = RuntimeEnvironment.getApplication()
        val base = app.resources
        @Suppress("DEPRECATION")
        val renamed = object : ContextWrapper(app) {
            val shouting = object : Resources(base.assets, base.displayMetrics, base.configuration) {
                override fun getString(id: Int) = base.getString(id).uppercase()
            }
            override fun getResources() = shouting
        }
        val context = mutableStateOf<Context>(app)
        val state = PanelState(PanelValue.Expanded)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        var handle = Rect.Zero
        var body = Rect.Zero
        // The top inset of 5 pushes both the panel and the body down by 5 pixels.
        val insets: @Composable () -> WindowInsets = { WindowInsets(0, 5, 0, 0) }
        val scene = ImageComposeScene(100, 200) {
            CompositionLocalProvider(LocalContext provides context.value) {
                val panel = @Composable {
                    Box(Modifier.size(40.dp, 10.dp).onGloballyPositioned { handle = it.boundsInRoot() })
                } as ComposableLambda
                val column: @Composable ColumnScope.() -> Unit = {
                    Box(Modifier.size(50.dp, 30.dp).onGloballyPositioned { body = it.boundsInRoot() })
                }
                val progress = remember { Animatable(0f) }
                // ScreenContent returns a composable lambda, so it is invoked directly with the
                // current composer.
                ScreenContent(insets as Function2<*, *, *>, progress, state, panel, column as ComposableLambda, {}, scope, true)
                    .invoke(currentComposer, 0)
            }
        }
        try {
            scene.render(0)
            // At the scene's density of 1, the 10-high panel spans y 5 to 15 and the 30-high body
            // follows from 15 to 45.
            assertEquals(Rect(0f, 5f, 40f, 15f), handle)
            assertEquals(Rect(0f, 15f, 50f, 45f), body)
            context.value = renamed
            // Advancing the frame time applies the recomposition caused by the context change.
            scene.render(16_000_000)
            val labels = scene.semanticsOwners.flatMap { it.getAllSemanticsNodes(mergingEnabled = false) }
                .single { SemanticsActions.Dismiss in it.config }.config
            // The expanded state offers dismiss and collapse actions, and their labels are now
            // upper-cased by the renamed context.
            assertEquals(listOf("DISMISS PANEL", "COLLAPSE PANEL"), listOf(labels[SemanticsActions.Dismiss].label, labels[SemanticsActions.Collapse].label))
        } finally {
            scene.close()
        }
    }
}
