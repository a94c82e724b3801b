/*
 * Recognises three-finger swipes and a three-finger back in raw touch events, following the class
 * comment. Each first finger down takes a fresh settings snapshot and starts a HandlerTimer on the
 * main handler, which sets the window in which the third finger must land. The centre and time of
 * the three fingers at that moment become the start point for every later check. A recognised
 * gesture gives a haptic pulse and posts a runnable to the same handler. GestureListener, in the
 * same file, forwards gestures to GestureActionDispatcher.current and returns silently while that
 * is null.
 */
package com.alvoza.mfgx.hook

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import kotlin.math.hypot

/**
 * Turns three-finger touches into gestures. The three fingers must be down within the waiting
 * timeout of the first and no farther apart than the max finger distance. Then a move of their centre
 * down by the screenshot threshold is a swipe down; a move up counts swipe-up-factor times plus the
 * swipe-up offset against the same threshold. Lifting a finger within the back timeout after a
 * shorter move of at least the small threshold is a three-finger back when that is switched on; a
 * move shorter than the small threshold, or any other gesture, is ignored, and so is every touch
 * while the app's master switch is off.
 */
class GestureManager(private val context: Context, private val repository: HookConfigRepository) {
    /**
     * All timers and recognised gestures go to the main thread through this one handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val waitingTimer = HandlerTimer()
    /**
     * Replaced at every ACTION_DOWN, so changed settings apply from the next touch and never in
     * the middle of one.
     */
    private var settings = repository.settings()
    /**
     * True only between a valid third finger down and the first gesture, extra finger, lift or
     * cancel. Every path that ends a gesture clears it, so one touch gives at most one gesture.
     */
    private var tracking = false
    /**
     * Centre of the three fingers when the third one landed; moves and the back check are measured
     * against it.
     */
    private var startX = 0f
    private var startY = 0f
    /**
     * Event time of the third finger down, used for the back timeout.
     */
    private var startTime = 0L

    fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                settings = repository.settings()
                tracking = false
                // With the master switch off the timer never starts, so running stays false and
                // tracking can't turn on for this touch.
                if (!settings.enabled) return
                // The third finger has to arrive before this timer expires; with the default 300
                // ms, a third finger 350 ms after the first is ignored.
                waitingTimer.start(handler, settings.waitingTimeoutMs)
            }
            // The count includes the finger going down, so 3 means the third finger; a second or
            // fourth finger drops tracking.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 3) {
                // Spread is the largest distance between any two of the three fingers, so every
                // pair must be within maxFingerDistance.
                tracking = waitingTimer.running && spread(event) <= settings.maxFingerDistance
                startX = centreX(event)
                startY = centreY(event)
                startTime = event.eventTime
                // The timer is only needed until the third finger lands, so it is stopped here
                // whether or not tracking began.
                waitingTimer.cancel(handler)
            } else {
                tracking = false
            }
            MotionEvent.ACTION_MOVE -> if (tracking && event.pointerCount == 3) {
                val x = centreX(event)
                val y = centreY(event)
                val threshold = settings.screenshotThreshold
                // Screen y grows downward, so this is a swipe down: with the default 80, a centre
                // 80 px below the start fires kind 0.
                if (y - startY >= threshold) {
                    tracking = false
                    feedback()
                    handler.post(GestureDetectorRunnable(0, x, y))
                } else if ((startY - y) * settings.swipeUpYFactor + settings.swipeUpOffsetY >= threshold) {
                    tracking = false
                    feedback()
                    handler.post(GestureDetectorRunnable(1, x, y))
                }
            }
            // Runs on the first finger lifted while still tracking, so no swipe threshold has been
            // crossed yet.
            MotionEvent.ACTION_POINTER_UP -> if (tracking) {
                tracking = false
                // A pointer-up event still holds the lifting pointer, so the centre is taken over
                // the same three fingers as at the start.
                val moved = hypot(centreX(event) - startX, centreY(event) - startY)
                // With the defaults, a 20 px move lifted 250 ms after the third finger landed is a
                // back, while 8 px or 400 ms is ignored.
                if (settings.threeFingerBack && moved >= settings.smallThreshold &&
                    event.eventTime - startTime <= settings.backTimeoutMs) {
                    feedback()
                    handler.post(ContextTaskRunnable(context, 0))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracking = false
                // Also stops a pending timer when the first finger lifts before the third lands.
                waitingTimer.cancel(handler)
            }
        }
    }

    /** A vibration of the chosen haptic feedback type for a recognised gesture, when haptic feedback is on. */
    private fun feedback() {
        if (!settings.haptic) return
        // Any hapticType other than the three named ones, including the default "click", gives the
        // plain click effect.
        val effect = when (settings.hapticType) {
            "double_click" -> VibrationEffect.EFFECT_DOUBLE_CLICK
            "heavy_click" -> VibrationEffect.EFFECT_HEAVY_CLICK
            "tick" -> VibrationEffect.EFFECT_TICK
            else -> VibrationEffect.EFFECT_CLICK
        }
        // A missing vibrator service leaves the gesture without feedback instead of failing.
        context.getSystemService(Vibrator::class.java)?.vibrate(VibrationEffect.createPredefined(effect))
    }

    /**
     * Average of pointers 0 to 2; only called while the event holds at least three pointers.
     */
    private fun centreX(event: MotionEvent) = (0 until 3).map { event.getX(it) }.average().toFloat()

    private fun centreY(event: MotionEvent) = (0 until 3).map { event.getY(it) }.average().toFloat()

    /**
     * Compares every ordered pair, including each finger with itself, which gives 0 and never
     * changes the maximum.
     */
    private fun spread(event: MotionEvent) = (0 until 3).maxOf { i ->
        (0 until 3).maxOf { j -> hypot(event.getX(i) - event.getX(j), event.getY(i) - event.getY(j)) }
    }

    /**
     * A timeout run on a handler: each tick checks the deadline and posts the next tick or the
     * expiry; it runs from start until it expires or is cancelled.
     */
    class HandlerTimer {
        /**
         * True from start until the expiry step runs or cancel is called; GestureManager reads it
         * at the third finger down.
         */
        var running = false
            private set
        /**
         * Kept so the static tick step knows where to repost; onTick does nothing before the first
         * start.
         */
        private var handler: Handler? = null
        private var deadline = 0L
        private val tick = HandlerTimerRunnable(this, 0)
        private val expire = HandlerTimerRunnable(this, 1)

        fun start(handler: Handler, timeoutMs: Long) {
            // Clears any pending tick or expiry from an earlier start, so two chains never run at
            // once.
            cancel(handler)
            this.handler = handler
            running = true
            deadline = SystemClock.uptimeMillis() + timeoutMs
            // The first tick runs at once and then waits the remaining time: a 300 ms timeout
            // ticks now, again about 300 ms later, and then posts the expiry.
            handler.post(tick)
        }

        fun cancel(handler: Handler) {
            running = false
            handler.removeCallbacks(tick)
            handler.removeCallbacks(expire)
        }

        companion object {
            @JvmStatic
            fun onTick(timer: HandlerTimer) {
                val handler = timer.handler ?: return
                // Uses uptimeMillis, the same clock as the deadline, so time in deep sleep is not
                // counted.
                val left = timer.deadline - SystemClock.uptimeMillis()
                if (left <= 0) handler.post(timer.expire) else handler.postDelayed(timer.tick, left)
            }

            @JvmStatic
            fun onExpire(timer: HandlerTimer) {
                timer.running = false
            }
        }
    }

    companion object {
        /** The manager of this process, which the posted touches and gestures reach. */
        @JvmStatic
        var current: GestureManager? = null

        @JvmStatic
        fun handlePostedTouch(target: Any) {
            // Takes the posted touch as Any, feeds it to the current manager if there is one, and
            // recycles it afterwards, so each posted event must be a copy that nothing else still
            // uses.
            val event = target as MotionEvent
            current?.onTouchEvent(event)
            event.recycle()
        }
    }
}

/** The gesture listener of the manager: each recognised gesture goes to the action dispatcher. */
object GestureListener {
    /** A three-finger swipe down ending at (x, y). */
    @JvmStatic
    fun onSwipeDown(x: Float, y: Float) {
        // Nothing happens before MainHook has created the dispatcher; the same holds for the other
        // three gestures.
        val dispatcher = GestureActionDispatcher.current ?: return
        // A swipe down asks for ACTION_SCREENSHOT at its end point, with kind 0.
        GestureStringFunction(dispatcher, dispatcher.context, x, y, 0).invoke(GestureActionDispatcher.ACTION_SCREENSHOT)
    }

    /** A three-finger swipe up ending at (x, y). */
    @JvmStatic
    fun onSwipeUp(x: Float, y: Float) {
        val dispatcher = GestureActionDispatcher.current ?: return
        // A swipe up asks for ACTION_PARTIAL_SCREENSHOT at its end point, with kind 1.
        GestureStringFunction(dispatcher, dispatcher.context, x, y, 1).invoke(GestureActionDispatcher.ACTION_PARTIAL_SCREENSHOT)
    }

    /** A three-finger back. */
    @JvmStatic
    fun onThreeFingerBack(context: Context) {
        val dispatcher = GestureActionDispatcher.current ?: return
        // Unlike the swipes, the back and unlock actions are posted to the main looper rather than
        // run in the caller's frame.
        Handler(Looper.getMainLooper()).post(GestureActionRunnable(dispatcher, context, 0))
    }

    /** The device was unlocked. */
    @JvmStatic
    fun onUnlocked(context: Context) {
        val dispatcher = GestureActionDispatcher.current ?: return
        Handler(Looper.getMainLooper()).post(GestureActionRunnable(dispatcher, context, 1))
    }
}
