package app.dispatch

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import animation.ActionData
import animation.Dynamic4
import graphics.Path
import org.junit.Assert.assertEquals
import org.junit.Test

class LayerKindsTest {
    @Test
    fun kind15ScalesAboutTheTopCentreAndKeepsAZeroWidthUnscaled() {
        val layer = GraphicsLayerScope()
        DispatchingFunction(15, ActionData(mutableStateOf<Any>(0.5f)))(Path(layer, 100.0f, 1.0f))
        // 100 less half of 48 gives 76.
        assertEquals(0.76f, layer.scaleX, 1e-5f)
        assertEquals(0.76f, layer.scaleY, 1e-5f)
        assertEquals(TransformOrigin(0.5f, 0.0f), layer.transformOrigin)
        DispatchingFunction(15, ActionData(mutableStateOf<Any>(0.5f)))(Path(layer, 0.0f, 1.0f))
        assertEquals(1.0f, layer.scaleX)
    }

    @Test
    fun kind18PassesTheValueAndTheConvertedVelocity() {
        var passed: Pair<Any?, Any?>? = null
        val callback: (Any?, Any?) -> Any? = { value, velocity -> passed = value to velocity }
        DispatchingFunction(18, callback)(Dynamic4(mutableStateOf(3.0f), AnimationVector1D(2.0f)))
        assertEquals(3.0f to 2.0f, passed)
    }

    @Test
    fun kind20SetsTheLayerAlphaFromTheState() {
        val layer = GraphicsLayerScope()
        DispatchingFunction(20, mutableStateOf(0.25f))(Path(layer, 10.0f, 1.0f))
        assertEquals(0.25f, layer.alpha)
    }
}
