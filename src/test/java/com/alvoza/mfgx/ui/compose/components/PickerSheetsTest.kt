/*
 * Renders each picker sheet on its own inside the app theme and drives it through AppDriver. A
 * test types into the search field, checks which labels remain, clicks a row and compares what the
 * sheet's callback put into picked. Apps and launcher shortcuts are seeded in the prepare step,
 * before setContent, so the sheets find them at their first composition. The shell command sheet
 * is also checked for the toast it shows on an empty save and for the two preferences it writes.
 */
package com.alvoza.mfgx.ui.compose.components

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.ResolveInfo
import android.content.pm.ShortcutInfo
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.alvoza.mfgx.AppDriver
import com.alvoza.mfgx.R
import com.alvoza.mfgx.config.configPrefs
import com.alvoza.mfgx.ui.compose.theme.EdgeXAccent
import com.alvoza.mfgx.ui.compose.theme.EdgeXTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp-mdpi")
class PickerSheetsTest {
    /**
     * Holds what the sheets' callbacks hand out, in order. Each test starts with an empty list
     * because every test runs on a new instance.
     */
    private val picked = mutableListOf<Any?>()

    /** MainActivity showing only the sheet. */
    private fun show(prepare: (AppDriver) -> Unit = {}, sheet: @Composable () -> Unit): AppDriver {
        val app = AppDriver()
        // prepare runs before setContent, so anything it seeds is already there when the sheet
        // first composes; frame() then draws once and returns the driver.
        prepare(app)
        app.activity.setContent { EdgeXTheme(false, EdgeXAccent.Default, sheet) }
        return app.frame()
    }

    @Test
    fun actionSheetFiltersByLabelAndReturnsTheCode() {
        val items = listOf(ActionSelectionItem("scroll_to_top", R.string.action_scroll_to_top, 0),
            ActionSelectionItem("music_next", R.string.action_music_next, 0), ActionSelectionItem("music_stop", R.string.action_music_stop, 0))
        val app = show { ActionSelectionSheet(true, items, {}) { picked += it } }
        // "TRACK" is typed in upper case and "Next track" must still be shown and clickable, so
        // the filter has to ignore case; "Scroll to top" must drop out.
        app.type(app.field(""), "TRACK")
        assertFalse("Scroll to top" in app.texts())
        app.click("Next track")
        assertEquals(listOf("music_next"), picked)
    }

    @Test
    fun appSheetFiltersAndReturnsTheApp() {
        val app = show({ driver ->
            for ((pkg, label) in listOf("org.camera" to "Camera", "org.mail" to "Mail")) {
                // Each fake app is registered for ACTION_MAIN with CATEGORY_LAUNCHER, so a
                // launcher-app query returns both; nonLocalizedLabel gives the label without a
                // string resource.
                val info = ResolveInfo().apply {
                    nonLocalizedLabel = label
                    activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" }
                }
                shadowOf(driver.activity.packageManager)
                    .addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info)
            }
        }) { AppPickerSheet(true, {}) { picked += it.packageName } }
        // The lower-case "cam" must still match "Camera".
        app.type(app.field(""), "cam")
        assertFalse("Mail" in app.texts())
        app.click("Camera")
        assertEquals(listOf("org.camera"), picked)
    }

    @Test
    fun shortcutSheetFiltersAndReturnsTheShortcut() {
        val app = show({ driver ->
            val launcher = shadowOf(driver.activity.getSystemService(LauncherApps::class.java))
            for (label in listOf("New mail", "New photo")) {
                // The label is used as the shortcut id too, which is why the pick is checked
                // against "New photo".
                launcher.addDynamicShortcut(ShortcutInfo.Builder(driver.activity, label).setShortLabel(label).build())
            }
        }) { AppShortcutPickerSheet(true, {}) { picked += it.id } }
        app.type(app.field(""), "photo")
        assertFalse("New mail" in app.texts())
        app.click("New photo")
        assertEquals(listOf("New photo"), picked)
    }

    @Test
    fun conditionSheetReturnsTheCondition() {
        val app = show { ConditionPickerSheet(true, {}) { picked += it.code } }
        app.click("Wi-Fi on")
        assertEquals(listOf("wifi_enabled"), picked)
    }

    @Test
    fun fastScrollSheetReturnsCodeAndLabel() {
        val app = show { FastScrollSheet(true, {}) { code, label -> picked += code to label } }
        app.click("Scroll to bottom")
        assertEquals(listOf("scroll_to_bottom" to "Scroll to bottom"), picked)
    }

    @Test
    fun musicControlSheetReturnsCodeAndLabel() {
        val app = show { MusicControlSheet(true, {}) { code, label -> picked += code to label } }
        app.click("Stop playback")
        assertEquals(listOf("music_stop" to "Stop playback"), picked)
    }

    @Test
    fun shellCommandSheetStoresOnlyACommandWithItsRootSwitch() {
        // "shell_cmd" is the key the sheet writes the command under; the root switch is stored
        // under that key with "_root" appended.
        val app = show { ShellCommandSheet(true, "shell_cmd", {}) { picked += "saved" } }
        app.click("Save")
        // A save with an empty field must only show this toast; picked stays empty until the later
        // save.
        assertEquals("Enter a command first", ShadowToast.getTextOfLatestToast())
        // The spaces around the command are typed on purpose: the stored value must come out
        // trimmed.
        app.type(app.field(""), " input keyevent 4 ")
        // The sheet has exactly one switch, the root toggle, and clicking it turns root on.
        app.click(app.switches().single())
        app.click("Save")
        val prefs = app.activity.configPrefs()
        assertEquals("input keyevent 4", prefs.getString("shell_cmd", null))
        assertTrue(prefs.getBoolean("shell_cmd_root", false))
        assertEquals(listOf("saved"), picked)
    }
}
