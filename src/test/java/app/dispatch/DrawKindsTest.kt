package app.dispatch

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.LayoutDirection
import border.BorderShape
import border.CachedBitmapDraw
import border.Drawer
import border.Fill
import border.Shape2
import cache.CacheParams
import cache.Layer
import canvas.DrawHandle
import drawscope.Drawable2
import drawscope.Transform
import geometry.Size
import graphics.Canvas
import material.DialogHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
// Paths only draw in native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawKindsTest {
    private fun scopeOver(bitmap: Bitmap) = Drawable2().apply {
        params.canvas = Canvas(android.graphics.Canvas(bitmap))
        params.size = Size.pack(bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    private fun layer(width: Float, height: Float, density: Float) = Layer(density, CacheParams(Size.pack(width, height), LayoutDirection.Ltr))

    private fun border(drawer: Drawer, layer: Layer) = (DispatchingFunction(21, drawer)(layer) as DrawHandle).block!!

    @Test
    fun kind7DrawsTheDrawableOverTheWholeSize() {
        val drawable = ColorDrawable(android.graphics.Color.RED)
        val bitmap = Bitmap.createBitmap(10, 6, Bitmap.Config.ARGB_8888)
        DispatchingFunction(7, drawable)(scopeOver(bitmap))
        assertEquals(android.graphics.Rect(0, 0, 10, 6), drawable.bounds)
        assertEquals(android.graphics.Color.RED, bitmap.getPixel(9, 5))
    }

    @Test
    fun kind16ShowsTheDialogAndDismissesItWhenTheEffectLeaves() {
        val dialog = DialogHost(RuntimeEnvironment.getApplication())
        @Suppress("UNCHECKED_CAST")
        val scene = ImageComposeScene(20, 20) {
            DisposableEffect(dialog, DispatchingFunction(16, dialog) as DisposableEffectScope.() -> DisposableEffectResult)
        }
        scene.render()
        assertTrue(dialog.isShowing)
        scene.close()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun kind21StrokesARectangleInsetByHalfTheDensityScaledWidth() {
        val red = SolidColor(Color.Red)
        val rectangle = border(Drawer(1.5f, red, BorderShape(RectangleShape)), layer(100.0f, 40.0f, 2.0f)) as Shape2
        assertEquals(Size.pack(1.5f, 1.5f), rectangle.topLeft)
        assertEquals(Size.pack(97.0f, 37.0f), rectangle.size)
        assertEquals(3.0f, (rectangle.style as Transform).width)
        val hairline = border(Drawer(0.0f, red, BorderShape(RectangleShape)), layer(100.0f, 40.0f, 2.0f)) as Shape2
        assertEquals(1.0f, (hairline.style as Transform).width)
        assertEquals(Size.pack(99.0f, 39.0f), hairline.size)

        val bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)
        rectangle(scopeOver(bitmap))
        assertEquals(android.graphics.Color.RED, bitmap.getPixel(50, 1))
        assertEquals(0, bitmap.getPixel(50, 20))
    }

    @Test
    fun kind21RoundsSimpleCornersDirectlyAndOthersThroughAPath() {
        val red = SolidColor(Color.Red)
        assertTrue(border(Drawer(2.0f, red, BorderShape(RoundedCornerShape(8.0f))), layer(60.0f, 40.0f, 1.0f)) is Fill)
        val corner = border(Drawer(2.0f, red, BorderShape(RoundedCornerShape(topStart = 8.0f))), layer(60.0f, 40.0f, 1.0f))
        assertEquals(25, (corner as ContainerShape).kind)
        val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
        corner(scopeOver(bitmap))
        assertEquals(android.graphics.Color.RED, bitmap.getPixel(30, 39))
        assertEquals(0, bitmap.getPixel(30, 20))
    }

    @Test
    fun kind21ReusesTheCachedBitmapOnlyWhenLargeEnoughAndOfTheSameConfig() {
        val triangle = BorderShape(GenericShape { size, _ ->
            moveTo(0.0f, 0.0f)
            lineTo(size.width, 0.0f)
            lineTo(0.0f, size.height)
            close()
        })
        val drawer = Drawer(2.0f, SolidColor(Color.Red), triangle)
        val draw = border(drawer, layer(40.0f, 40.0f, 1.0f)) as CachedBitmapDraw
        val first = drawer.cache!!.bitmap!!
        val drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        draw(scopeOver(drawn))
        // The band inside the edge is tinted; inside and outside the triangle stay clear.
        assertEquals(android.graphics.Color.RED, drawn.getPixel(20, 1))
        assertEquals(0, drawn.getPixel(10, 10))
        assertEquals(android.graphics.Color.RED, drawn.getPixel(19, 19))
        assertEquals(0, drawn.getPixel(21, 21))
        assertEquals(1, first.config())
        assertEquals(40, first.bitmap.width)
        border(drawer, layer(30.0f, 30.0f, 1.0f))
        assertSame(first, drawer.cache!!.bitmap)
        border(drawer, layer(60.0f, 60.0f, 1.0f))
        val larger = drawer.cache!!.bitmap!!
        assertNotSame(first, larger)
        val gradient = Drawer(2.0f, Brush.linearGradient(listOf(Color.Red, Color.Blue)), triangle)
        gradient.cache = drawer.cache
        border(gradient, layer(30.0f, 30.0f, 1.0f))
        assertNotSame(larger, gradient.cache!!.bitmap)
        assertEquals(0, gradient.cache!!.bitmap!!.config())
        // A border thicker than half the smaller side fills the whole outline.
        assertEquals(26, (border(Drawer(21.0f, SolidColor(Color.Red), triangle), layer(41.0f, 41.0f, 1.0f)) as ContainerShape).kind)
    }
}
