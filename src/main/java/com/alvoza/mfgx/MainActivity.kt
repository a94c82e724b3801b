/*
 * The activity that hosts the Compose settings UI. It sends the system back key to its own
 * dispatcher before the default handling.
 */
package com.alvoza.mfgx

import activity.BackPressedDispatcher
import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvoza.mfgx.ui.compose.EdgeXApp

/** The settings app's window. */
class MainActivity : Activity() {
    /** Takes Back first while the screens have a callback registered with it. */
    val backPressedDispatcher = BackPressedDispatcher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { EdgeXApp() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Falls back to the default, which finishes the activity, only when dispatchBack reports
        // that no callback took the event.
        if (!backPressedDispatcher.eventDispatcher.dispatchBack()) super.onBackPressed()
    }
}
