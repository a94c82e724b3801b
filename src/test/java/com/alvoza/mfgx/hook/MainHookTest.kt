/*
 * Loads the hook module into a Robolectric application through StandInHost, then checks what
 * swipes and actions lead to. Calls made through StandInHost.call pass through the hooks it
 * loaded; that is how the window callback gets wrapped. Results are observed through two
 * recorders: screenshots collects messages reaching the bound screenshot service, and keys
 * collects key events injected through InputManager. Settings are written to the app's preferences
 * under HookConfigRepository.PREFS_NAME, and startHost resets the shared state before each test.
 */
package com.alvoza.mfgx.hook

import android.app.Activity
import android.app.Dialog
import android.app.KeyguardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.os.Vibrator
import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.alvoza.mfgx.overlay.PieView
import com.android.internal.util.ScreenshotRequest
import de.robv.android.xposed.StandInHost
import de.robv.android.xposed.XposedBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.lang.reflect.Proxy

/** Starts the module from the stand-in Xposed host, feeds it touches and prints what it did. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainHookTest.KeyRecordingInputManager::class])
class MainHookTest {
    /**
     * Robolectric creates this shadow itself, so it records into the companion list rather than
     * into a test field.
     */
    @Implements(InputManager::class)
    class KeyRecordingInputManager {
        @Implementation
        fun injectInputEvent(event: InputEvent, mode: Int): Boolean {
            // Recorded as "keyCode action". Any event other than a KeyEvent fails the cast.
            keys += "${(event as KeyEvent).keyCode} ${event.action}"
            return true
        }
    }

    /** A window of SystemUI, whose process has "config" preferences of its own, not the app's. */
    class SystemUiActivity : Activity() {
        /**
         * Prefixes every preference name, so reads made through this window's application context
         * use different files from the ones the tests write.
         */
        override fun getApplicationContext(): Context = object : ContextWrapper(super.getApplicationContext()) {
            override fun getSharedPreferences(name: String, mode: Int) = super.getSharedPreferences("systemui_$name", mode)
        }
    }

    companion object {
        /**
         * Static, so it outlives each test instance; startHost clears it.
         */
        val keys = mutableListOf<String>()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val screenshots = mutableListOf<String>()
    private lateinit var window: Window

    @Before
    fun startHost() {
        keys.clear()
        // Clears hooks and the current GestureManager left by an earlier test, before the module
        // is loaded again.
        XposedBridge.hooks.clear()
        GestureManager.current = null
        // Binding to the screenshot component yields a Messenger on the main looper. It records
        // each message's what, its request type (null when obj is no ScreenshotRequest) and
        // whether a reply target was set.
        shadowOf(app).setComponentNameAndServiceForBindService(GestureActionDispatcher.SCREENSHOT_SERVICE,
            Messenger(Handler(Looper.getMainLooper()) {
                screenshots += "what ${it.what}, type ${(it.obj as? ScreenshotRequest)?.type}, replyTo ${it.replyTo != null}"; true
            }).binder)
        // Gestures are switched on before the module loads.
        app.getSharedPreferences(HookConfigRepository.PREFS_NAME, 0).edit().putBoolean("gestures_enabled", true).commit()
        // Loading for the "android" package must install no hooks.
        StandInHost.loadModule(app, "android", app.classLoader)
        assertTrue(XposedBridge.hooks.isEmpty())
        // Loading for the target package installs them.
        StandInHost.loadModule(app, MainHook.TARGET_PACKAGE, app.classLoader)
        // The activity is built after the hooks exist. wrap sets its callback through
        // StandInHost.call, so the setCallback hook applies to it.
        val activity = Robolectric.buildActivity(SystemUiActivity::class.java).setup().get()
        window = activity.window
        wrap(window, activity)
    }

    private fun wrap(window: Window, callback: Window.Callback) =
        StandInHost.call(Window::class.java.getMethod("setCallback", Window.Callback::class.java), window, callback)

    /**
     * Swipes the given number of fingers from (100, 400) by dy pixels over durationMs, then idles
     * so work posted by the hook runs.
     */
    private fun swipe(fingers: Int, dy: Float, durationMs: Long = 150) {
        StandInHost.swipe(window, fingers, 100f, 400f, 0f, dy, durationMs)
        shadowOf(Looper.getMainLooper()).idle()
        println("$fingers fingers by $dy px: screenshots $screenshots, keys $keys")
    }

    private fun store(key: String, value: String) =
        app.getSharedPreferences(HookConfigRepository.PREFS_NAME, 0).edit().putString(key, value).commit()

    private fun backOn() =
        app.getSharedPreferences(HookConfigRepository.PREFS_NAME, 0).edit().putBoolean("gesture_three_finger_back", true).commit()

    @Test
    fun moduleLoadsAndWrapsWindowCallbacks() {
        assertTrue(Proxy.isProxyClass(window.callback.javaClass))
    }

    @Test
    fun threeFingerSwipeDownTakesScreenshot() {
        // The two-finger swipe triggers nothing. Only the three-finger one sends one full-screen
        // request, with what 0 and a reply target.
        swipe(2, 200f)
        swipe(3, 200f)
        assertEquals(listOf("what 0, type ${WindowManager.TAKE_SCREENSHOT_FULLSCREEN}, replyTo true"), screenshots)
        // After the request the connection is unbound: one unbound and none still bound.
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }

    @Test
    fun threeFingerBackOnlyWhenSwitchedOnAndQuick() {
        // With the back gesture not switched on, a short swipe injects nothing.
        swipe(3, 40f)
        assertEquals(emptyList<String>(), keys)
        backOn()
        // Switched on, a 500 ms swipe is too slow for it.
        swipe(3, 40f, 500)
        assertEquals(emptyList<String>(), keys)
        // At the default 150 ms it injects a back down (action 0) then up (action 1). The same
        // short swipe sends no screenshot request.
        swipe(3, 40f)
        assertEquals(listOf("${KeyEvent.KEYCODE_BACK} 0", "${KeyEvent.KEYCODE_BACK} 1"), keys)
        assertEquals(emptyList<String>(), screenshots)
    }

    @Test
    fun moveShorterThanSmallThresholdIsIgnored() {
        backOn()
        // Below the smallest move threshold, neither back nor a screenshot happens.
        swipe(3, 5f)
        assertEquals(emptyList<String>(), keys)
        assertEquals(emptyList<String>(), screenshots)
    }

    @Test
    fun storedThresholdChangesResult() {
        // A 300 px threshold is above the 200 px move, so no screenshot; at 150 the same swipe
        // takes one.
        store("gesture_screenshot_threshold", "300")
        swipe(3, 200f)
        assertEquals(emptyList<String>(), screenshots)
        store("gesture_screenshot_threshold", "150")
        swipe(3, 200f)
        assertEquals(1, screenshots.size)
        // With gesture_max_finger_distance at 150, the same swipe no longer counts and the total
        // stays 1.
        store("gesture_max_finger_distance", "150")
        swipe(3, 200f)
        assertEquals(1, screenshots.size)
    }

    @Test
    fun masterSwitchAndHapticFeedbackFollowTheApp() {
        // With the master switch off and tick haptics chosen, a swipe neither requests a
        // screenshot nor vibrates. Switching it back on gives both.
        app.getSharedPreferences(HookConfigRepository.PREFS_NAME, 0).edit().putBoolean("gestures_enabled", false)
            .putBoolean("haptic_feedback", true).putString("haptic_feedback_type", "tick").commit()
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        swipe(3, 200f)
        assertEquals(emptyList<String>(), screenshots)
        assertEquals(null, vibrator.vibrationAttributesFromLastVibration)
        app.getSharedPreferences(HookConfigRepository.PREFS_NAME, 0).edit().putBoolean("gestures_enabled", true).commit()
        swipe(3, 200f)
        assertEquals(1, screenshots.size)
        assertTrue(vibrator.vibrationAttributesFromLastVibration != null)
    }

    @Test
    fun moduleMakesTheAppSayActiveOnlyInTheAppsPackage() {
        // The app's top-level isModuleActive is called through StandInHost.call, so hooks apply to
        // it. It reports true only once the module is loaded for MODULE_PACKAGE.
        val isModuleActive = Class.forName("com.alvoza.mfgx.ui.compose.EdgeXAppKt").getMethod("isModuleActive")
        assertEquals(false, StandInHost.call(isModuleActive, null))
        StandInHost.loadModule(app, MainHook.MODULE_PACKAGE, app.classLoader)
        assertEquals(true, StandInHost.call(isModuleActive, null))
    }

    @Test
    fun actionWaitsForUnlock() {
        // While the keyguard is locked the swipe's action is held. It is sent after unlock, once
        // ACTION_USER_PRESENT is delivered and the main looper has run.
        val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))
        keyguard.setKeyguardLocked(true)
        swipe(3, 200f)
        assertEquals(emptyList<String>(), screenshots)
        keyguard.setKeyguardLocked(false)
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, screenshots.size)
    }

    /**
     * Windows added through the WindowManager, other than the activity's own decor view.
     */
    private fun overlays(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.filter { it !== window.decorView }

    /**
     * Calls the dispatcher directly with an action string, bypassing swipe detection, then runs
     * what it posted.
     */
    private fun act(action: String) {
        GestureActionDispatcher.handleSwipeDown(GestureActionDispatcher.current!!, app, 0f, 0f, action)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun threeFingerSwipeUpShowsPartialScreenshotOfWindow() {
        // A green background lets a pixel of the captured bitmap show which window was copied.
        window.decorView.setBackgroundColor(Color.GREEN)
        // A dialog is wrapped as a second window. The checks below expect the bitmap to match the
        // activity's decor view in width and colour.
        val dialog = Dialog(app)
        wrap(dialog.window!!, dialog)
        swipe(3, -200f)
        // The copy is awaited on a background thread, which then posts the overlay to the main thread.
        for (i in 0 until 50) if (overlays().isEmpty()) Thread.sleep(20).also { shadowOf(Looper.getMainLooper()).idle() }
        // The overlay window's root holds a container whose first child is the CombinedView.
        val root = overlays().single() as ViewGroup
        val overlay = (root.getChildAt(0) as ViewGroup).getChildAt(0) as PartialScreenshotOverlay.CombinedView
        assertEquals(window.decorView.width, overlay.bitmap.width)
        // Sampled 5 px from the left and 5 px above the bottom of the decor view.
        assertEquals(Color.GREEN, overlay.bitmap.getPixel(5, window.decorView.height - 5))
    }

    @Test
    fun panelActionShowsPanelWindow() {
        // After two calls exactly one panel window exists.
        act(GestureActionDispatcher.ACTION_CUSTOM_PANEL)
        act(GestureActionDispatcher.ACTION_CUSTOM_PANEL)
        assertTrue(overlays().single() is FrameLayout)
    }

    @Test
    fun pieActionShowsPieView() {
        // After two calls exactly one PieView window exists.
        act(GestureActionDispatcher.ACTION_PIE)
        act(GestureActionDispatcher.ACTION_PIE)
        assertTrue(overlays().single() is PieView)
    }
}
