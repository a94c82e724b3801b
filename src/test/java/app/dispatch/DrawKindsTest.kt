/*
 * Robolectric tests for DispatchingFunction kinds 7, 16 and 21, drawn into real bitmaps. scopeOver
 * wraps a bitmap as a CanvasDrawing of the same size. layer builds a Layer of a given size and
 * density. border runs kind 21 for a Drawer and returns the draw block it builds, whose class and
 * fields the tests inspect before drawing it.
 */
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
import border.RectBorder
import cache.CacheParams
import cache.Layer
import canvas.DrawHandle
import drawscope.CanvasDrawing
import drawscope.Transform
import geometry.Size
import graphics.Canvas
import material.DialogHost
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
// Paths only draw in native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawKindsTest {
    private val red = SolidColor(Color.Red)
    /**
     * An Android color int, compared against getPixel results; Drawers take the Compose SolidColor
     * above.
     */
    private val RED = android.graphics.Color.RED

    private fun bitmap(width: Int, height: Int) = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    private fun scopeOver(bitmap: Bitmap) = CanvasDrawing().apply {
        params.canvas = Canvas(android.graphics.Canvas(bitmap))
        params.size = Size.pack(bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    private fun layer(width: Float, height: Float, density: Float = 1.0f) = Layer(density, CacheParams(Size.pack(width, height), LayoutDirection.Ltr))

    /**
     * Kind 21 returns a DrawHandle whose block is the concrete border draw; the !! fails the test
     * if no block was built.
     */
    private fun border(drawer: Drawer, layer: Layer) = (DispatchingFunction(21, drawer)(layer) as DrawHandle).block!!

    @Test
    fun kind7DrawsTheDrawableOverTheWholeSize() {
        val drawable = ColorDrawable(RED)
        val drawn = bitmap(10, 6)
        // The drawable's bounds are set to the full 10×6 scope, so the bottom-right pixel (9, 5)
        // is painted.
        DispatchingFunction(7, drawable)(scopeOver(drawn))
        assertEquals(android.graphics.Rect(0, 0, 10, 6), drawable.bounds)
        assertEquals(RED, drawn.getPixel(9, 5))
    }

    @Test
    fun kind16ShowsTheDialogAndDismissesItWhenTheEffectLeaves() {
        val dialog = DialogHost(RuntimeEnvironment.getApplication())
        @Suppress("UNCHECKED_CAST")
        val scene = ImageComposeScene(20, 20) {
            // Keyed on the dialog. Closing the scene disposes the composition and so runs the
            // effect's teardown.
            DisposableEffect(dialog, DispatchingFunction(16, dialog) as DisposableEffectScope.() -> DisposableEffectResult)
        }
        scene.render()
        assertTrue(dialog.isShowing)
        scene.close()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun kind21StrokesARectangleInsetByHalfTheDensityScaledWidth() {
        // Width 1.5 at density 2 gives a 3px stroke. The rectangle is inset by half of it, 1.5,
        // leaving 100 − 3 = 97 by 40 − 3 = 37.
        val rectangle = border(Drawer(1.5f, red, BorderShape(RectangleShape)), layer(100.0f, 40.0f, 2.0f)) as RectBorder
        assertEquals(Size.pack(1.5f, 1.5f), rectangle.topLeft)
        assertEquals(Size.pack(97.0f, 37.0f), rectangle.size)
        assertEquals(3.0f, (rectangle.style as Transform).width)
        // A width of 0 gives a 1px hairline, not an empty stroke.
        val hairline = border(Drawer(0.0f, red, BorderShape(RectangleShape)), layer(100.0f, 40.0f, 2.0f)) as RectBorder
        assertEquals(1.0f, (hairline.style as Transform).width)
        val drawn = bitmap(100, 40)
        rectangle(scopeOver(drawn))
        // (50, 1) falls inside the 3px band along the top edge; (50, 20) sits in the untouched
        // middle, which reads 0.
        assertEquals(RED, drawn.getPixel(50, 1))
        assertEquals(0, drawn.getPixel(50, 20))
    }

    @Test
    fun kind21RoundsSimpleCornersDirectlyAndOthersThroughAPath() {
        // Equal corners give a Fill directly. A single rounded corner needs a path, kind 25.
        assertTrue(border(Drawer(2.0f, red, BorderShape(RoundedCornerShape(8.0f))), layer(60.0f, 40.0f)) is Fill)
        val corner = border(Drawer(2.0f, red, BorderShape(RoundedCornerShape(topStart = 8.0f))), layer(60.0f, 40.0f))
        assertEquals(25, (corner as ContainerShape).kind)
        val drawn = bitmap(60, 40)
        corner(scopeOver(drawn))
        // (30, 39) lies in the band along the bottom edge of the path-drawn border.
        assertEquals(RED, drawn.getPixel(30, 39))
    }

    @Test
    fun kind21ReusesTheCachedBitmapOnlyWhenLargeEnoughAndOfTheSameConfig() {
        val triangle = BorderShape(GenericShape { size, _ ->
            lineTo(size.width, 0.0f)
            lineTo(0.0f, size.height)
            close()
        })
        val drawer = Drawer(2.0f, red, triangle)
        // As the cast shows, the GenericShape triangle goes through a cached bitmap; the Drawer
        // keeps that bitmap in its cache.
        val draw = border(drawer, layer(40.0f, 40.0f)) as CachedBitmapDraw
        val first = drawer.cache!!.bitmap!!
        assertEquals(1, first.config())
        val drawn = bitmap(40, 40)
        draw(scopeOver(drawn))
        // The band inside the edge is tinted; the outside next to it is cleared.
        assertEquals(RED, drawn.getPixel(19, 19))
        assertEquals(0, drawn.getPixel(21, 21))
        val reused = border(drawer, layer(30.0f, 30.0f)) as CachedBitmapDraw
        // A 30×30 layout fits in the 40×40 bitmap, so the same object is kept.
        assertSame(first, drawer.cache!!.bitmap)
        val redrawn = bitmap(40, 40)
        reused(scopeOver(redrawn))
        // Only the path's part of the reused bitmap is drawn, not the larger border left beyond it.
        assertEquals(0, redrawn.getPixel(32, 1))
        border(drawer, layer(60.0f, 60.0f))
        val larger = drawer.cache!!.bitmap!!
        // A 60×60 layout does not fit, so a new bitmap replaces the first.
        assertNotSame(first, larger)
        // The bitmap is sized to the path's bounds, so a path smaller than the layout keeps it.
        val small = Drawer(2.0f, red, BorderShape(GenericShape { size, _ ->
            lineTo(size.width / 2, 0.0f)
            lineTo(0.0f, size.height / 2)
            close()
        }))
        border(small, layer(40.0f, 40.0f))
        val kept = small.cache!!.bitmap
        border(small, layer(40.0f, 40.0f))
        // The same layout twice keeps the same bitmap object.
        assertSame(kept, small.cache!!.bitmap)
        val gradient = Drawer(2.0f, Brush.linearGradient(listOf(Color.Red, Color.Blue)), triangle)
        gradient.cache = drawer.cache
        border(gradient, layer(30.0f, 30.0f))
        // The gradient Drawer shares the solid one's cache, but its config differs, 0 against 1.
        // So the bitmap is replaced even though 30×30 would fit.
        assertEquals(0, gradient.cache!!.bitmap!!.config())
        // A border thicker than half the smaller side fills the whole outline.
        assertEquals(26, (border(Drawer(21.0f, red, triangle), layer(41.0f, 41.0f)) as ContainerShape).kind)
    }
}
