/*
 * Drives two overlay views under Robolectric. The panel window is added through the WindowManager,
 * must fade its view's alpha from 0 to 1, and must be removed again on hide. The pie view must
 * draw nothing at a point near its top edge until open() has run and some animation time has
 * passed.
 */
package com.alvoza.mfgx.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OverlayTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun panelShowsWithItsAnimationAndHides() {
        val views = Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(WindowManager::class.java))
        // Pausing the choreographer holds the show animation at its first frame, so the alpha read
        // after the view is added is the start value, 0.
        ShadowChoreographer.setPaused(true)
        val panel = PanelOverlayWindow(context)
        panel.show()
        ShadowLooper.idleMainLooper()
        val view = views.views.single()
        assertEquals(0f, view.alpha)
        ShadowChoreographer.setPaused(false)
        // 400 ms of main-looper time is assumed to cover the whole fade; a longer animation would
        // leave alpha below 1 here.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertEquals(1f, view.alpha)
        panel.hide()
        ShadowLooper.idleMainLooper()
        assertTrue(views.views.isEmpty())
    }

    /**
     * Native graphics mode makes Canvas write real pixels; in the legacy mode the sampled pixel
     * would stay 0 and the second assertion could not pass.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pieAnimatesOpen() {
        val pie = PieView(context)
        pie.layout(0, 0, 200, 200)
        // Each call draws the pie into a fresh 200 × 200 bitmap and samples (100, 30), above the
        // centre; 0 means a fully transparent pixel, so nothing was drawn there.
        val edge = { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).also { pie.draw(Canvas(it)) }.getPixel(100, 30) }
        assertEquals(0, edge())
        pie.open()
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertNotEquals(0, edge())
    }
}
