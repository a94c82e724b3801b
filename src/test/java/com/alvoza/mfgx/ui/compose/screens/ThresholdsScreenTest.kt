/*
 * Edits the thresholds screen's numeric fields, each found by the text it currently shows, and
 * checks what is stored. Input is stored in a normalised form, input that cannot be stored leaves
 * the old value or no value at all, and the three-finger back switch is stored as a boolean.
 */
package com.alvoza.mfgx.ui.compose.screens

import com.alvoza.mfgx.AppDriver
import com.alvoza.mfgx.config.configPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp-mdpi")
class ThresholdsScreenTest {
    @Test
    fun storesOnlyParsableValuesInNormalFormAndTheThreeFingerBackSwitch() {
        val app = AppDriver().frame().click("Thresholds")
        val prefs = app.activity.configPrefs()
        // Leading zeros are dropped on save: "007" is stored as "7", while the field still shows
        // "007", which is why the next lookup uses that text.
        app.type(app.field("12"), "007")
        assertEquals("7", prefs.getString("gesture_small_threshold", null))
        // The field's new text does not parse, so the stored value must stay "7".
        app.type(app.field("007"), "-")
        assertEquals("7", prefs.getString("gesture_small_threshold", null))
        // "1." is stored in full form as "1.0".
        app.type(app.field("1.25"), "1.")
        assertEquals("1.0", prefs.getString("gesture_swipe_up_y_factor", null))
        // The value is larger than an Int can hold (2147483647); nothing may be stored, so the key
        // stays unset.
        app.type(app.field("80"), "99999999999")
        assertNull(prefs.getString("gesture_screenshot_threshold", null))
        app.click(app.switches().single())
        assertTrue(prefs.getBoolean("gesture_three_finger_back", false))
    }
}
