/*
 * Drives MainActivity through AppDriver on a fixed 400 × 800 dp hdpi configuration. It finds
 * screens by their semantics texts, saves screenshots of each, and checks that the back key
 * returns to Home and then finishes the activity.
 */
package com.alvoza.mfgx

import android.view.KeyEvent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The README's start: MainActivity shows Home, and from it Thresholds and About; each is saved as target/screen-*.png. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-hdpi")
class MainActivityTest {
    @Test
    fun startsOnHomeAndReachesThresholdsAndAbout() {
        // frame runs queued main-thread work first, so the first texts come from a settled screen.
        val app = AppDriver().frame()
        assertTrue(app.texts().containsAll(listOf("Gestures", "Haptic feedback", "Thresholds", "About")))
        app.screenshot("screen-home")
        app.click("Thresholds")
        assertTrue("Three-finger back" in app.texts())
        app.screenshot("screen-thresholds")
        // Matches the clickable node whose text or content description is Back.
        app.click(app.node("Back"))
        app.click("About")
        assertTrue("Version" in app.texts())
        app.screenshot("screen-about")
    }

    @Test
    fun backKeyReturnsHomeFromThresholdsAndAboutAndClosesTheAppOnHome() {
        val app = AppDriver().frame()
        // A down then an up: the full key press the activity handles as back.
        fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { app.activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        for (screen in listOf("Thresholds", "About")) {
            app.click(screen)
            back()
            // Rendered again before reading, so the navigation back is reflected in the texts.
            assertTrue("Gestures" in app.frame().texts())
            assertFalse(app.activity.isFinishing)
        }
        back()
        assertTrue(app.activity.isFinishing)
    }
}
