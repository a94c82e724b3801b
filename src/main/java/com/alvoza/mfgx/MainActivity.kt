package com.alvoza.mfgx

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvoza.mfgx.ui.compose.EdgeXApp

/** The settings app's window. */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { EdgeXApp() }
    }
}
