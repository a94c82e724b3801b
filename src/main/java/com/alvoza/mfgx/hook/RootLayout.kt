/*
 * FrameLayout that holds the square selection view, selectSize wide and high, and adds the button
 * column after it so the buttons are drawn over it.
 */
package com.alvoza.mfgx.hook

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout

class RootLayout(
    combinedView: PartialScreenshotOverlay.CombinedView,
    selectSize: Int,
    buttonColumn: LinearLayout,
    buttonParams: FrameLayout.LayoutParams,
    ctx: Context,
) : FrameLayout(ctx) {
    init {
        addView(combinedView, FrameLayout.LayoutParams(selectSize, selectSize))
        addView(buttonColumn, buttonParams)
    }
}
