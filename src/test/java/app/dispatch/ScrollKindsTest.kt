package app.dispatch

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.geometry.Offset
import border.Slider
import gestures.Shader2
import org.junit.Assert.assertEquals
import org.junit.Test
import text.RangeState

class ScrollKindsTest {
    @Test
    fun kind4ClampsTheStepToTheRange() {
        val range = RangeState(mutableFloatStateOf(8.0f), mutableFloatStateOf(10.0f))
        val scroll = DispatchingFunction(4, range)
        assertEquals(2.0f, scroll(5.0f))
        assertEquals(10.0f, range.current.floatValue)
        range.current.floatValue = 8.0f
        assertEquals(-8.0f, scroll(-20.0f))
        assertEquals(0.0f, range.current.floatValue)
    }

    @Test
    fun kind22CarriesTheRemainderAndReportsOnlyTheClampedPart() {
        val slider = Slider(mutableIntStateOf(5), mutableIntStateOf(10))
        val drag = DispatchingFunction(22, slider)
        assertEquals(0.7f, drag(0.7f))
        assertEquals(6, slider.position.intValue)
        assertEquals(-0.3f, slider.remainder, 1e-5f)
        // 6 - 0.3 + 5 = 10.7 is clamped to 10: 4 is consumed.
        assertEquals(4.0f, drag(5.0f) as Float, 1e-5f)
        assertEquals(10, slider.position.intValue)
    }

    @Test
    fun lastKindKeepsTheOffsetOnTheGestureAxis() {
        assertEquals(Offset(-3.0f, 0.0f), DispatchingFunction(27, Shader2(1, true))(Offset(3.0f, 4.0f)))
        assertEquals(Offset(0.0f, 4.0f), DispatchingFunction(40, Shader2(0, false))(Offset(3.0f, 4.0f)))
    }
}
