/*
 * Checks DispatchingFunction cases that turn a delta or frame into clamped state changes,
 * gesture-axis offsets and graphics layer properties. Each case is built around its state holder
 * and invoked once or twice. Both the returned value and the changed state are asserted, because
 * several cases report a consumed amount that differs from the input.
 */
package app.dispatch

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import animation.ActionData
import animation.AnimationFrame
import border.Slider
import gestures.GestureAxis
import graphics.LayerScope
import org.junit.Assert.assertEquals
import org.junit.Test
import text.RangeState

class StateKindsTest {
    @Test
    fun kind4ClampsTheStepToTheRange() {
        val range = RangeState(mutableFloatStateOf(8.0f), mutableFloatStateOf(10.0f))
        // Starting at 8 with a maximum of 10, a step of 5 is clamped to 10 and only the 2 actually
        // applied is returned.
        assertEquals(2.0f, DispatchingFunction(4, range)(5.0f))
        assertEquals(10.0f, range.current.floatValue)
        range.current.floatValue = 8.0f
        // The floor is 0: from 8, a step of -20 lands on 0 and returns -8.
        assertEquals(-8.0f, DispatchingFunction(4, range)(-20.0f))
        assertEquals(0.0f, range.current.floatValue)
    }

    @Test
    fun kind22CarriesTheRemainderAndReportsOnlyTheClampedPart() {
        val slider = Slider(mutableIntStateOf(5), mutableIntStateOf(10))
        val drag = DispatchingFunction(22, slider)
        // Position 5 plus 0.7 rounds to 6. The whole input is reported as consumed, and the
        // rounding error of -0.3 is carried in remainder.
        assertEquals(0.7f, drag(0.7f))
        assertEquals(6, slider.position.intValue)
        assertEquals(-0.3f, slider.remainder, 1e-5f)
        // 6 - 0.3 + 5 = 10.7 is clamped to 10: 4 is consumed.
        assertEquals(4.0f, drag(5.0f) as Float, 1e-5f)
        assertEquals(10, slider.position.intValue)
    }

    @Test
    fun lastKindKeepsTheOffsetOnTheGestureAxis() {
        // Axis 1 keeps only x, and the true flag negates it; axis 0 keeps only y unchanged. Index
        // 40 is handled by the same final branch as 27.
        assertEquals(Offset(-3.0f, 0.0f), DispatchingFunction(27, GestureAxis(1, true))(Offset(3.0f, 4.0f)))
        assertEquals(Offset(0.0f, 4.0f), DispatchingFunction(40, GestureAxis(0, false))(Offset(3.0f, 4.0f)))
    }

    @Test
    fun kind15CounterScalesTheHeightAboutTheTopCentreAndKeepsAZeroBaseUnscaled() {
        val layer = layerOf(100.0f)
        DispatchingFunction(15, ActionData(mutableStateOf<Any>(0.5f)))(LayerScope(layer))
        // At 100x10 the sheet scales 0.76 wide and 0.5 high: the content keeps its width and takes 0.76 / 0.5.
        assertEquals(1.0f, layer.scaleX)
        assertEquals(1.52f, layer.scaleY, 1e-5f)
        // The scale is anchored at the top centre, so the top edge stays in place.
        assertEquals(TransformOrigin(0.5f, 0.0f), layer.transformOrigin)
        val flat = layerOf(100.0f)
        // A value of 1 is the zero base, so scaleY stays at 1.
        DispatchingFunction(15, ActionData(mutableStateOf<Any>(1.0f)))(LayerScope(flat))
        assertEquals(1.0f, flat.scaleY)
    }

    @Test
    fun kind18PassesTheValueAndTheConvertedVelocity() {
        var passed: Pair<Any?, Any?>? = null
        val callback: (Any?, Any?) -> Any? = { value, velocity -> passed = value to velocity }
        // The frame's state value and the single component of its velocity vector are passed to
        // the callback as a pair.
        DispatchingFunction(18, callback)(AnimationFrame(mutableStateOf(3.0f), AnimationVector1D(2.0f)))
        assertEquals(3.0f to 2.0f, passed)
    }

    @Test
    fun kind20SetsTheLayerAlphaFromTheState() {
        val layer = layerOf(10.0f)
        DispatchingFunction(20, mutableStateOf(0.25f))(LayerScope(layer))
        assertEquals(0.25f, layer.alpha)
    }

    /**
     * Delegates everything to a real GraphicsLayerScope but fixes size and density, so scale
     * results can be worked out by hand.
     */
    private fun layerOf(width: Float) = object : GraphicsLayerScope by GraphicsLayerScope() {
        override val size = Size(width, 10.0f)
        override val density = 1.0f
    }
}
