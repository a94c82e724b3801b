/*
 * Drives the home screen through AppDriver and checks both the stored preferences and the rendered
 * pixels. It covers the master gestures switch and its card, the haptic and assistant-memory
 * toggles, the haptic type sheet, dark mode and the accent list.
 */
package com.alvoza.mfgx.ui.compose.screens

import com.alvoza.mfgx.AppDriver
import com.alvoza.mfgx.config.configPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp-mdpi")
class HomeScreenTest {
    @Test
    fun masterToggleAdvancedTogglesAndHapticTypeSheetStoreTheirSettings() {
        val app = AppDriver().frame()
        val prefs = app.activity.configPrefs()
        // The switches are picked by their order on screen: index 0 is the master gestures switch
        // and index 1 is haptic feedback, so reordering the rows breaks these indexes.
        app.click(app.switches()[0])
        assertTrue(prefs.getBoolean("gestures_enabled", false))
        // A click on the card flips it back.
        app.click("Gestures")
        assertFalse(prefs.getBoolean("gestures_enabled", true))
        app.click(app.switches()[1])
        assertTrue(prefs.getBoolean("haptic_feedback", false))
        app.click("Keep assistant in memory")
        assertTrue(prefs.getBoolean("xiaobu_memory", false))
        app.click("Haptic feedback type")
        // Choosing a type stores its code, "tick", rather than its label.
        app.click("Tick")
        assertEquals("tick", prefs.getString("haptic_feedback_type", null))
        // The sheet closed and the row shows the new type.
        assertFalse("Double click" in app.texts())
        assertTrue("Tick" in app.texts())
    }

    @Test
    fun accentAndDarkModeApply() {
        val app = AppDriver().frame()
        // Pixel (2, 2) lies in the screen background. It reads light grey in the default theme and
        // near black once dark mode is on.
        assertEquals(0xFFF3F4F7.toInt(), app.pixel(2, 2))
        app.click("Dark mode")
        assertEquals(0xFF121316.toInt(), app.pixel(2, 2))
        app.click("Ocean")
        val row = app.node("Ocean").boundsInRoot
        // The selected accent's mark, drawn in the accent colour, sits 18 px in from the row's end.
        assertEquals(0xFF00897B.toInt(), app.pixel(row.right.toInt() - 18, row.center.y.toInt()))
        val prefs = app.activity.configPrefs()
        // The accent is stored under its display name.
        assertEquals("Ocean", prefs.getString("theme_accent", null))
        assertTrue(prefs.getBoolean("dark_mode", false))
    }
}
