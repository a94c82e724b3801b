package com.alvoza.mfgx.hook

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.hardware.input.InputManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.SystemClock
import android.view.InputEvent
import android.view.KeyEvent
import android.widget.Toast
import de.robv.android.xposed.XposedBridge

/**
 * Runs the action of a gesture: back (a key press sent through the input manager) or a screenshot
 * (a request to the system's screenshot service). While the keyguard is locked, an action other than
 * back waits for the unlock and runs then.
 */
class GestureActionDispatcher(val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var pendingUnlockAction: PendingUnlockAction? = null
    internal var screenshotConnection: ServiceConnection? = null
    private val timeout = DeferredActionRunnable(0, this)

    init {
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                handler.post(ContextTaskRunnable(context, 1))
            }
        }, IntentFilter(Intent.ACTION_USER_PRESENT), Context.RECEIVER_EXPORTED)
    }

    /** An action that waits for the device to be unlocked. */
    class PendingUnlockAction(val action: String, val context: Context)

    private fun request(action: String, context: Context) {
        val keyguard = context.getSystemService(KeyguardManager::class.java)
        if (action != ACTION_BACK && keyguard?.isKeyguardLocked == true) {
            XposedBridge.log("mfgx: $action waits for unlock")
            pendingUnlockAction = PendingUnlockAction(action, context)
        } else {
            // The same task as OverlayActionRunnable(this, action, context, 0), which needs PartialScreenshotOverlay to build.
            handler.post { runActionTask(this, action, context) }
        }
    }

    private fun perform(action: String, context: Context) {
        XposedBridge.log("mfgx: action $action")
        when (action) {
            ACTION_BACK -> {
                val inputManager = context.getSystemService(InputManager::class.java)
                val inject = InputManager::class.java.getMethod("injectInputEvent", InputEvent::class.java, Int::class.javaPrimitiveType)
                val now = SystemClock.uptimeMillis()
                for (keyAction in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                    inject.invoke(inputManager, KeyEvent(now, now, keyAction, KeyEvent.KEYCODE_BACK, 0), 0)
                }
            }
            ACTION_SCREENSHOT -> if (screenshotConnection == null) {
                val connection = `GestureActionDispatcher$serviceConnection$1`(this, context)
                if (context.bindService(Intent().setComponent(SCREENSHOT_SERVICE), connection, Context.BIND_AUTO_CREATE)) {
                    screenshotConnection = connection
                    handler.postDelayed(timeout, SCREENSHOT_TIMEOUT_MS)
                } else {
                    context.unbindService(connection)
                    // The same task as ContextActionRunnable(context, text, 0), which needs PartialScreenshotOverlay to build.
                    handler.post { runTextTask(context, "Screenshot service unavailable") }
                }
            }
        }
    }

    internal fun unbindScreenshot() {
        handler.removeCallbacks(timeout)
        screenshotConnection?.let { context.unbindService(it) }
        screenshotConnection = null
    }

    companion object {
        const val ACTION_BACK = "back"
        const val ACTION_SCREENSHOT = "screenshot"
        const val ACTION_PARTIAL_SCREENSHOT = "partial_screenshot"
        const val TAKE_SCREENSHOT_FULLSCREEN = 1
        const val SCREENSHOT_TIMEOUT_MS = 10_000L
        val SCREENSHOT_SERVICE = ComponentName("com.android.systemui", "com.android.systemui.screenshot.TakeScreenshotService")

        /** The dispatcher of this process, which the gesture listener reaches. */
        @JvmStatic
        var current: GestureActionDispatcher? = null

        /** A swipe down. */
        @JvmStatic
        fun handleActionAt(dispatcher: GestureActionDispatcher, context: Context, x: Float, y: Float, action: String): Any {
            dispatcher.request(action, context)
            return Unit
        }

        /**
         * A swipe up, whose action is the partial screenshot; it needs PartialScreenshotOverlay and is
         * left out of this build.
         */
        @JvmStatic
        fun handleSecondaryActionAt(dispatcher: GestureActionDispatcher, context: Context, x: Float, y: Float, action: String): Any {
            XposedBridge.log("mfgx: $action at ($x, $y) is not in this build")
            return Unit
        }

        /** A three-finger back. */
        @JvmStatic
        fun handleTertiaryActionAt(dispatcher: GestureActionDispatcher, context: Context, x: Float, y: Float, action: String): Any {
            dispatcher.request(action, context)
            return Unit
        }

        @JvmStatic
        fun runActionTask(dispatcher: GestureActionDispatcher, action: String, context: Context) {
            dispatcher.perform(action, context)
        }

        /** Runs an action that waited for the unlock. */
        @JvmStatic
        fun runSecondaryActionTask(dispatcher: GestureActionDispatcher, action: String, context: Context) {
            XposedBridge.log("mfgx: unlocked, running $action")
            dispatcher.perform(action, context)
        }

        @JvmStatic
        fun runPendingUnlockAction(dispatcher: GestureActionDispatcher, pending: PendingUnlockAction) {
            if (dispatcher.pendingUnlockAction !== pending) return
            dispatcher.pendingUnlockAction = null
            // The same task as OverlayActionRunnable(dispatcher, action, context, 1), which needs PartialScreenshotOverlay to build.
            dispatcher.handler.post { runSecondaryActionTask(dispatcher, pending.action, pending.context) }
        }

        /** Three-finger back. */
        @JvmStatic
        fun runContextTask(dispatcher: GestureActionDispatcher, context: Context) {
            GestureStringFunction(dispatcher, context, 0f, 0f, 2).invoke(ACTION_BACK)
        }

        /** The device was unlocked: the action waiting for it runs. */
        @JvmStatic
        fun runSecondaryContextTask(dispatcher: GestureActionDispatcher, context: Context) {
            val pending = dispatcher.pendingUnlockAction ?: return
            // The same task as PendingActionRunnable(0, dispatcher, pending), which needs PartialScreenshotOverlay to build.
            dispatcher.handler.post { runPendingUnlockAction(dispatcher, pending) }
        }

        @JvmStatic
        fun runTextTask(context: Context, text: String) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }

        /** The screenshot service did not answer in time. */
        @JvmStatic
        fun runDeferredTask(dispatcher: GestureActionDispatcher) {
            XposedBridge.log("mfgx: screenshot service timed out")
            dispatcher.unbindScreenshot()
        }
    }
}

/** The connection to the screenshot service, bound for one request. */
class `GestureActionDispatcher$serviceConnection$1`(
    private val dispatcher: GestureActionDispatcher,
    private val context: Context,
) : ServiceConnection {
    private var service: IBinder? = null

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        this.service = service
        Handler(Looper.getMainLooper()).post(GestureActionRunnable(dispatcher, context, 2))
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }

    companion object {
        /** Sends the full-screen screenshot request and ends the connection. */
        @JvmStatic
        fun runConnectedTask(dispatcher: GestureActionDispatcher, context: Context) {
            val connection = dispatcher.screenshotConnection as? `GestureActionDispatcher$serviceConnection$1` ?: return
            connection.service?.let { Messenger(it).send(Message.obtain(null, GestureActionDispatcher.TAKE_SCREENSHOT_FULLSCREEN)) }
            XposedBridge.log("mfgx: screenshot requested")
            dispatcher.unbindScreenshot()
        }
    }
}
