/*
 * Reads the module's "config" preferences from its stored file with XSharedPreferences and turns
 * them into an immutable Settings snapshot. It rereads the file on every call, so changes made in
 * the app show up without a restart. load does that read on a single daemon thread and then posts
 * the caller's callback to the main looper.
 */
package com.alvoza.mfgx.hook

import android.os.Handler
import android.os.Looper
import de.robv.android.xposed.XSharedPreferences
import java.util.concurrent.Executors

/**
 * The settings the app stores (the "config" preferences, thresholds as strings under the gesture_*
 * keys of ThresholdsScreen, the master switch and haptic feedback of the home screen), read by the
 * hook side from the module app's file, whatever process it runs in.
 */
class HookConfigRepository {
    /**
     * Backed by the module app's own file, not by a preferences file of the hooked process.
     */
    private val prefs = XSharedPreferences(MainHook.MODULE_PACKAGE, PREFS_NAME)
    private val executor = Executors.newSingleThreadExecutor(HookThreadFactory())

    class Settings(
        val smallThreshold: Int,
        val screenshotThreshold: Int,
        val waitingTimeoutMs: Long,
        val swipeUpOffsetY: Int,
        val swipeUpYFactor: Float,
        val maxFingerDistance: Int,
        val threeFingerBack: Boolean,
        val backTimeoutMs: Long,
        val enabled: Boolean,
        val haptic: Boolean,
        val hapticType: String,
    )

    /** The values stored now, read from the file again; a key absent or not parsable gives the default the app shows. */
    fun settings(): Settings {
        // Without reload the values would stay as they were at the first read.
        prefs.reload()
        return Settings(
            int("gesture_small_threshold", 12),
            int("gesture_screenshot_threshold", 80),
            int("gesture_waiting_timeout_ms", 300).toLong(),
            int("gesture_swipe_up_offset_y", 0),
            prefs.getString("gesture_swipe_up_y_factor", null)?.toFloatOrNull() ?: 1.25f,
            int("gesture_max_finger_distance", 10000),
            prefs.getBoolean("gesture_three_finger_back", false),
            int("gesture_back_timeout_ms", 300).toLong(),
            prefs.getBoolean("gestures_enabled", false),
            prefs.getBoolean("haptic_feedback", false),
            prefs.getString("haptic_feedback_type", null) ?: "click",
        )
    }

    /**
     * Thresholds are stored as strings, so "80" gives 80, while "80.5", "" or a missing key give
     * the default.
     */
    private fun int(key: String, default: Int) = prefs.getString(key, null)?.toIntOrNull() ?: default

    /** Reads the stored file on the repository's own thread, then runs [callback] on the main thread. */
    fun load(callback: () -> Unit) {
        // The executor has a single thread, so loads queue and never overlap.
        executor.execute(PendingActionRunnable(1, this, callback))
    }

    companion object {
        const val PREFS_NAME = "config"

        @JvmStatic
        fun createThread(r: Runnable) = Thread(r, "mfgx-config").apply { isDaemon = true }

        @JvmStatic
        fun runWithCallback(repository: HookConfigRepository, callback: () -> Unit) {
            // The snapshot is dropped; the call is made for its reload of the file before the
            // callback runs.
            repository.settings()
            Handler(Looper.getMainLooper()).post(DeferredActionRunnable(2, callback))
        }

        @JvmStatic
        fun invokeCallback(callback: () -> Unit) = callback()
    }
}
