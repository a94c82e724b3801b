/*
 * Fetches the latest release from an endpoint and compares dotted version strings. check runs the
 * blocking fetch, turns any exception into onFailure on the UI thread, and otherwise passes the
 * ReleaseInfo on. handleReleaseInfo delivers it on the UI thread only while the activity is alive.
 * isNewer is a separate, pure comparison.
 */
package com.alvoza.mfgx.utils

import android.app.Activity
import app.dispatch.MultiLambda
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

object UpdateChecker {
    /** One published release: its version name, change log and page. */
    data class ReleaseInfo(val version: String, val changelog: String, val url: String)

    /** Hands a fetched release to the callback on the activity's UI thread, unless the activity is gone. */
    @JvmStatic
    fun handleReleaseInfo(activity: Activity, callback: (ReleaseInfo) -> Unit, info: ReleaseInfo) {
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                callback(info)
            }
        }
    }

    /**
     * Reads the latest release from [url], which answers a JSON object with "tag_name", "body" and
     * "html_url", and hands it on through [handleReleaseInfo]. Blocks: call it off the UI thread. A
     * failed fetch or an unreadable answer runs onFailure on the UI thread instead.
     */
    @JvmStatic
    fun check(activity: Activity, url: String, callback: (ReleaseInfo) -> Unit, onFailure: () -> Unit) {
        val info = try {
            fetchRelease(url)
        } catch (e: Exception) {
            activity.runOnUiThread(onFailure)
            return
        }
        // Sits outside the try, so an exception during delivery is not turned into onFailure.
        MultiLambda(12, activity, callback).invoke(info)
    }

    fun fetchRelease(url: String): ReleaseInfo {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Ten-second connect and read limits: a stalled server ends in an exception, and so in
        // onFailure, instead of blocking indefinitely.
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        connection.setRequestProperty("Accept", "application/json")
        try {
            // Any status other than 200 throws; a 404 becomes "HTTP 404", which check routes to
            // onFailure.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) error("HTTP ${connection.responseCode}")
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            // A missing tag_name or html_url throws, but a missing body does not. A leading v is
            // dropped, so "v2.1" becomes "2.1".
            return ReleaseInfo(json.getString("tag_name").removePrefix("v"), json.optString("body"), json.getString("html_url"))
        } finally {
            // Runs on both paths, after the body has been read or the error raised.
            connection.disconnect()
        }
    }

    /** Whether dotted version [latest] is above [current]; a missing or non-numeric part counts as 0. */
    fun isNewer(latest: String, current: String): Boolean {
        // For example, "v1.10.2" becomes [1, 10, 2], and "1.0-rc" becomes [1, 0] because "0-rc" is
        // not a number.
        val a = latest.removePrefix("v").split('.').map { it.toIntOrNull() ?: 0 }
        val b = current.removePrefix("v").split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            // The first differing part decides: 1.10 against 1.9 returns true at index 1. Lists
            // that never differ, such as 2.0 against 2, fall through to false.
            if (x != y) return x > y
        }
        return false
    }
}
