/*
 * Takes gesture requests and turns them into system actions on the main thread. A request is
 * either posted to run now or, when the keyguard is locked and the action is not back, kept as the
 * single pending unlock action; onUnlocked posts that action later, and runPendingUnlockAction
 * runs it only if it is still the one kept. The full screenshot binds the system UI screenshot
 * service, sends one request once connected and then unbinds, with a timeout armed at bind time.
 * The partial screenshot first copies the last touched window into a bitmap.
 */
package com.alvoza.mfgx.hook

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.hardware.input.InputManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.SystemClock
import android.view.InputEvent
import android.view.KeyEvent
import android.view.PixelCopy
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import com.alvoza.mfgx.overlay.PanelOverlayWindow
import com.alvoza.mfgx.overlay.PieView
import com.android.internal.util.ScreenshotRequest
import de.robv.android.xposed.XposedBridge
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Runs the action of a gesture: back (a key press sent through the input manager), a screenshot
 * (a request to the system's screenshot service), the partial screenshot of a window, the panel or
 * the pie. While the keyguard is locked, an action other than back waits for the unlock and runs then;
 * a later one replaces it.
 */
class GestureActionDispatcher(val context: Context) {
    /**
     * A main-looper handler: posted actions, the screenshot timeout and PixelCopy's callback all
     * run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds at most one waiting action. A newer locked request overwrites it, and
     * runPendingUnlockAction compares by identity, so a replaced action never runs.
     */
    private var pendingUnlockAction: PendingUnlockAction? = null
    /**
     * Non-null while a screenshot binding is open. perform ignores new screenshot requests until
     * unbindScreenshot clears it, so requests never overlap.
     */
    internal var screenshotConnection: ServiceConnection? = null
    /** The window touched last, which the partial screenshot copies. */
    var window: Window? = null
    /**
     * A single instance, so removeCallbacks in unbindScreenshot cancels exactly the timeout that
     * was posted at bind time.
     */
    private val timeout = DeferredActionRunnable(0, this)
    /**
     * Built on first use, so a process that never opens the panel or pie builds neither.
     */
    private val panel by lazy { PanelOverlayWindow(context) }
    private val pie by lazy { PieView(context) }

    init {
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // ACTION_USER_PRESENT arrives when the user unlocks. The reaction is posted to the
                // handler rather than run inside onReceive.
                handler.post(ContextTaskRunnable(context, 1))
            }
        }, IntentFilter(Intent.ACTION_USER_PRESENT), Context.RECEIVER_EXPORTED)
    }

    /** An action that waits for the device to be unlocked. */
    class PendingUnlockAction(val action: String, val context: Context)

    private fun request(action: String, context: Context) {
        val keyguard = context.getSystemService(KeyguardManager::class.java)
        /**
         * Back is exempt, so it works on the lock screen. A missing KeyguardManager counts as
         * unlocked, because the nullable value is compared with true.
         */
        if (action != ACTION_BACK && keyguard?.isKeyguardLocked == true) {
            XposedBridge.log("mfgx: $action waits for unlock")
            pendingUnlockAction = PendingUnlockAction(action, context)
        } else {
            // Always posted, even from the main thread, so the action runs only after the current
            // gesture handling returns.
            handler.post(OverlayActionRunnable(this, action, context, 0))
        }
    }

    private fun perform(action: String, context: Context) {
        XposedBridge.log("mfgx: action $action")
        when (action) {
            ACTION_BACK -> {
                val inputManager = context.getSystemService(InputManager::class.java)
                // Found by reflection because injectInputEvent is not part of the public API.
                val inject = InputManager::class.java.getMethod("injectInputEvent", InputEvent::class.java, Int::class.javaPrimitiveType)
                val now = SystemClock.uptimeMillis()
                // A down and then an up with the same timestamps form one complete Back key press.
                // ASYNC mode returns without waiting for the event to be handled.
                for (keyAction in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                    inject.invoke(inputManager, KeyEvent(now, now, keyAction, KeyEvent.KEYCODE_BACK, 0), InputManager.INJECT_INPUT_EVENT_MODE_ASYNC)
                }
            }
            // A screenshot requested while a binding is still open is dropped.
            ACTION_SCREENSHOT -> if (screenshotConnection == null) {
                val connection = ScreenshotServiceConnection(this, context)
                // The connection is stored before the timeout is armed, because
                // sendScreenshotRequest looks it up through screenshotConnection.
                if (context.bindService(Intent().setComponent(SCREENSHOT_SERVICE), connection, Context.BIND_AUTO_CREATE)) {
                    screenshotConnection = connection
                    handler.postDelayed(timeout, SCREENSHOT_TIMEOUT_MS)
                } else {
                    // A bind that returns false is still unbound, so no half-made binding stays
                    // behind.
                    context.unbindService(connection)
                    handler.post(ContextActionRunnable(context, "Screenshot service unavailable", 0))
                }
            }
            // Does nothing until a window has been recorded.
            ACTION_PARTIAL_SCREENSHOT -> window?.let { capture(it, context) }
            ACTION_CUSTOM_PANEL -> panel.show()
            ACTION_PIE -> pie.show()
        }
    }

    /**
     * Copies the window's content into a bitmap; a background thread waits for the copy and then
     * opens the partial screenshot overlay over it on the main thread.
     */
    private fun capture(window: Window, context: Context) {
        // The bitmap is sized to the decor view in pixels, at 4 bytes per pixel in ARGB_8888. For
        // example, 1080 x 2400 takes about 10.4 MB.
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        val result = Ref.ObjectRef<Any?>()
        val latch = CountDownLatch(1)
        // A dynamic proxy implements the listener, and its calls go to a DispatchHandler of kind 1
        // that holds the result holder and the latch.
        val listener = Proxy.newProxyInstance(PixelCopy.OnPixelCopyFinishedListener::class.java.classLoader,
            arrayOf(PixelCopy.OnPixelCopyFinishedListener::class.java), DispatchHandler(result, latch, 1))
        // The copy's callback is delivered through handler on the main thread, so the wait below
        // has to happen on another thread or it would block that callback.
        PixelCopy.request(window, bitmap, listener as PixelCopy.OnPixelCopyFinishedListener, handler)
        Thread {
            // Waits up to 10 s. If the wait times out or the stored result is anything other than
            // PixelCopy.SUCCESS, the bitmap is recycled and no overlay opens.
            if (latch.await(SCREENSHOT_TIMEOUT_MS, TimeUnit.MILLISECONDS) && result.element == PixelCopy.SUCCESS) {
                handler.post(OverlayActionRunnable(context, bitmap, context.getSystemService(WindowManager::class.java)))
            } else {
                XposedBridge.log("mfgx: window copy failed: ${result.element}")
                bitmap.recycle()
            }
        }.start()
    }

    internal fun unbindScreenshot() {
        // Cancelling the timeout keeps it from firing for a request that has already finished.
        // Clearing the field then lets the next screenshot bind again.
        handler.removeCallbacks(timeout)
        screenshotConnection?.let { context.unbindService(it) }
        screenshotConnection = null
    }

    companion object {
        const val ACTION_BACK = "back"
        const val ACTION_SCREENSHOT = "screenshot"
        const val ACTION_PARTIAL_SCREENSHOT = "partial_screenshot"
        const val ACTION_CUSTOM_PANEL = "custom_panel"
        const val ACTION_PIE = "pie"
        /**
         * Shared by the bind timeout and the pixel-copy wait.
         */
        const val SCREENSHOT_TIMEOUT_MS = 10_000L
        val SCREENSHOT_SERVICE = ComponentName("com.android.systemui", "com.android.systemui.screenshot.TakeScreenshotService")

        /** The dispatcher of this process, which the gesture listener reaches. */
        @JvmStatic
        var current: GestureActionDispatcher? = null

        /** A swipe down. */
        @JvmStatic
        fun handleSwipeDown(dispatcher: GestureActionDispatcher, context: Context, x: Float, y: Float, action: String): Any {
            dispatcher.request(action, context)
            return Unit
        }

        /** A swipe up, whose action is the partial screenshot. */
        @JvmStatic
        fun handleSwipeUp(dispatcher: GestureActionDispatcher, context: Context, x: Float, y: Float, action: String): Any {
            dispatcher.request(action, context)
            return Unit
        }

        /** A three-finger back. */
        @JvmStatic
        fun handleThreeFingerBack(dispatcher: GestureActionDispatcher, context: Context, x: Float, y: Float, action: String): Any {
            dispatcher.request(action, context)
            return Unit
        }

        @JvmStatic
        fun runAction(dispatcher: GestureActionDispatcher, action: String, context: Context) {
            dispatcher.perform(action, context)
        }

        /** Runs an action that waited for the unlock. */
        @JvmStatic
        fun runUnlockedAction(dispatcher: GestureActionDispatcher, action: String, context: Context) {
            XposedBridge.log("mfgx: unlocked, running $action")
            dispatcher.perform(action, context)
        }

        @JvmStatic
        fun runPendingUnlockAction(dispatcher: GestureActionDispatcher, pending: PendingUnlockAction) {
            // Identity check: a pending action that was replaced, or already run, since this call
            // was posted is ignored.
            if (dispatcher.pendingUnlockAction !== pending) return
            dispatcher.pendingUnlockAction = null
            // Cleared before posting, so a second unlock signal cannot run the same action twice.
            dispatcher.handler.post(OverlayActionRunnable(dispatcher, pending.action, pending.context, 1))
        }

        /** Three-finger back. */
        @JvmStatic
        fun runThreeFingerBack(dispatcher: GestureActionDispatcher, context: Context) {
            GestureStringFunction(dispatcher, context, 0f, 0f, 2).invoke(ACTION_BACK)
        }

        /** The device was unlocked: the action waiting for it runs. */
        @JvmStatic
        fun onUnlocked(dispatcher: GestureActionDispatcher, context: Context) {
            // The pending action stays set here. It is cleared only in runPendingUnlockAction.
            val pending = dispatcher.pendingUnlockAction ?: return
            dispatcher.handler.post(PendingActionRunnable(0, dispatcher, pending))
        }

        @JvmStatic
        fun showToast(context: Context, text: String) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }

        /** The screenshot service did not answer in time. */
        @JvmStatic
        fun onScreenshotTimeout(dispatcher: GestureActionDispatcher) {
            XposedBridge.log("mfgx: screenshot service timed out")
            dispatcher.unbindScreenshot()
        }
    }
}

/** The connection to the screenshot service, bound for one request. */
class ScreenshotServiceConnection(
    private val dispatcher: GestureActionDispatcher,
    private val context: Context,
) : ServiceConnection {
    /**
     * Set on connect and cleared on disconnect. sendScreenshotRequest reads it after the post from
     * onServiceConnected.
     */
    private var service: IBinder? = null

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        this.service = service
        // Sending is posted to the main looper instead of happening inside the connection
        // callback.
        Handler(Looper.getMainLooper()).post(GestureActionRunnable(dispatcher, context, 2))
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }

    companion object {
        /**
         * Sends the full-screen screenshot request as the framework's ScreenshotHelper does (the request
         * in obj, a messenger for the service's answers in replyTo) and ends the connection.
         */
        @JvmStatic
        fun sendScreenshotRequest(dispatcher: GestureActionDispatcher, context: Context) {
            // If the timeout has already cleared the connection, this returns without sending or
            // unbinding again.
            val connection = dispatcher.screenshotConnection as? ScreenshotServiceConnection ?: return
            connection.service?.let {
                val request = ScreenshotRequest.Builder(WindowManager.TAKE_SCREENSHOT_FULLSCREEN,
                    WindowManager.ScreenshotSource.SCREENSHOT_VENDOR_GESTURE).build()
                // A plain Handler on the main looper receives the service's answers and ignores
                // them.
                Messenger(it).send(Message.obtain(null, 0, request).apply { replyTo = Messenger(Handler(Looper.getMainLooper())) })
                XposedBridge.log("mfgx: screenshot requested")
            }
            // Unbinds whether or not a binder arrived, which also cancels the pending timeout.
            dispatcher.unbindScreenshot()
        }
    }
}
