/*
 * Opens the preferences file named "config" and offers typed read and write helpers on it. The
 * writes use apply, so they are queued in memory and saved to disk in the background.
 */
package com.alvoza.mfgx.config

import android.content.Context
import android.content.SharedPreferences

/**
 * The settings store that the settings app writes and the hook side reads: the "config" preferences
 * file, readable by the hooked process where the Xposed host allows it (xposedsharedprefs), private otherwise.
 */
@Suppress("DEPRECATION")
fun Context.configPrefs(): SharedPreferences = try {
    // On newer Android this mode throws SecurityException unless the process is allowed it. The
    // catch then opens the file of the same name in private mode.
    getSharedPreferences("config", Context.MODE_WORLD_READABLE)
} catch (e: SecurityException) {
    getSharedPreferences("config", Context.MODE_PRIVATE)
}

fun Context.getConfigBool(key: String, default: Boolean = false): Boolean = configPrefs().getBoolean(key, default)

fun Context.putConfig(key: String, value: String) = configPrefs().edit().putString(key, value).apply()

fun Context.putConfig(key: String, value: Boolean) = configPrefs().edit().putBoolean(key, value).apply()
