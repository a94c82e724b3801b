package com.alvoza.mfgx.utils

import android.app.Activity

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
}
