/*
 * Checks that ScreenContent blends a start and an end TextStyle by a fraction state and hands the
 * result to the content block it runs, together with a content colour. The block records how often
 * it runs and what it reads from LocalTextStyle and LocalContentColor. blend renders a throwaway
 * scene once and returns what the block read. skippedGroupRuns hosts the same content across
 * frames and counts runs, to show that an unchanged group is skipped and a changed fraction reruns
 * it.
 */
package app.ui

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.sp
import lambda.ComposableLambdas
import material.SlotContent
import org.junit.Assert.assertEquals
import org.junit.Test

class ScreenContentStyleTest {
    /**
     * start and end differ in every property the test compares, so each one has a distinct value
     * at the midpoint.
     */
    private val start = TextStyle(
        color = Color.Red, fontSize = 10.sp, fontWeight = FontWeight(400),
        shadow = Shadow(Color.Black, Offset(0f, 0f), 0f), textIndent = TextIndent(0.sp, 0.sp),
    )
    private val end = TextStyle(
        color = Color.Blue, fontSize = 20.sp, fontWeight = FontWeight(700),
        shadow = Shadow(Color.Black, Offset(4f, 8f), 8f), textIndent = TextIndent(10.sp, 20.sp),
    )
    private val slot = object : SlotContent {}

    /**
     * Written by block whenever it runs and read by the tests afterwards. seenStyle stays null if
     * the content never ran, so the !! in blend then fails.
     */
    private var seenStyle: TextStyle? = null
    private var seenColor: Color? = null
    /**
     * JUnit makes a new instance for each test method, so the count starts at 0 in every test.
     */
    private var runs = 0
    // The slot's content block, as a caller hands it in: slot, composer and changed flags.
    @OptIn(InternalComposeApi::class)
    private val block = { _: Any?, composer: Any?, _: Any? ->
        runs++
        seenStyle = (composer as Composer).consume(LocalTextStyle)
        seenColor = composer.consume(LocalContentColor)
    }

    /**
     * Fixes the fraction in a fresh state with Gray as the colour state and renders one frame. It
     * then checks that Gray reached LocalContentColor whatever the fraction, and returns the style
     * the block saw.
     */
    private fun blend(fraction: Float, enabled: Boolean): TextStyle {
        val content = ScreenContent(
            start, end, mutableFloatStateOf(fraction), mutableStateOf(Color.Gray), enabled,
            mutableStateOf(Color.Green), block, slot,
        )
        // Invoked like a compiled composable lambda, with the current composer and 0 as the
        // changed flags.
        val scene = ImageComposeScene(10, 10) { content.invoke(currentComposer, 0) }
        // The block runs during render, so the seen fields are set before the scene is closed and
        // read.
        scene.render()
        scene.close()
        assertEquals(Color.Gray, seenColor)
        return seenStyle!!
    }

    @Test
    fun blendGivesStartAtZeroEndAtOneAndMixesBetween() {
        // Lists only the interpolated properties, so other TextStyle fields do not affect the
        // comparison.
        fun TextStyle.blended() = listOf(color, fontSize, fontWeight, shadow, textIndent)
        assertEquals(start.blended(), blend(0f, false).blended())
        assertEquals(end.blended(), blend(1f, false).blended())
        // Midpoints traced from start and end: size 10 and 20 gives 15 sp, weight 400 and 700
        // gives 550, shadow offset (0,0) and (4,8) gives (2,4), blur 0 and 8 gives 4, indent (0,0)
        // and (10,20) gives (5,10).
        val half = listOf(lerp(Color.Red, Color.Blue, 0.5f), 15.sp, FontWeight(550), Shadow(Color.Black, Offset(2f, 4f), 4f), TextIndent(5.sp, 10.sp))
        assertEquals(half, blend(0.5f, false).blended())
        // Enabled: the colour held by the enabled state replaces the blended one.
        assertEquals(Color.Green, blend(0.5f, true).color)
    }

    @Test
    fun skippedGroupRunsNoContent() {
        // Only the host lambda reads outer, and only the content reads fraction, so each state
        // invalidates a different scope.
        val fraction = mutableFloatStateOf(0f)
        val outer = mutableIntStateOf(0)
        val content = ScreenContent(
            start, end, fraction, mutableStateOf(Color.Gray), false, mutableStateOf(Color.Green),
            block, slot,
        )
        val scene = ImageComposeScene(10, 10) {
            outer.intValue
            // Wrapped with ComposableLambdas.remember under key 1, so later frames reuse the
            // wrapper made on the first frame. The test expects its group to skip while nothing it
            // reads has changed.
            ComposableLambdas.remember(1, content, currentComposer).invoke(currentComposer, 0)
        }
        try {
            // Frame times are nanoseconds 16 ms apart, so each render is a new frame.
            scene.render(0)
            assertEquals(1, runs)
            // The host recomposes with the same content: its group skips.
            outer.intValue = 1
            scene.render(16_000_000)
            assertEquals(1, runs)
            // A fraction read inside the group invalidates it, so it runs again.
            fraction.floatValue = 1f
            scene.render(32_000_000)
            assertEquals(2, runs)
            // The rerun used the new fraction: at 1 the size is the end style's 20 sp.
            assertEquals(20.sp, seenStyle!!.fontSize)
        } finally {
            scene.close()
        }
    }
}
