/*
 * Routes a click on one overlay button to the matching PartialScreenshotOverlay handler, passing
 * the shared refs, views and bitmap so each handler acts on the same overlay state.
 */
package com.alvoza.mfgx.hook

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

class ButtonClickListener(
    val handledRef: Ref.BooleanRef,
    val windowManagerRef: Ref.ObjectRef<Any?>,
    val overlay: PartialScreenshotOverlay.CombinedView,
    val sizeText: TextView,
    val hintText: TextView,
    val titleText: TextView,
    val container: FrameLayout,
    val bitmapRef: Ref.ObjectRef<Any?>,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Mode 0 goes to onCopyClick, 1 to onSaveClick, and every other value, negatives included,
        // to onCancelClick.
        when (mode) {
            0 -> PartialScreenshotOverlay.onCopyClick(handledRef, windowManagerRef, overlay, sizeText, hintText, titleText, container, bitmapRef, v)
            1 -> PartialScreenshotOverlay.onSaveClick(handledRef, windowManagerRef, overlay, sizeText, hintText, titleText, container, bitmapRef, v)
            else -> PartialScreenshotOverlay.onCancelClick(handledRef, windowManagerRef, overlay, sizeText, hintText, titleText, container, bitmapRef, v)
        }
    }
}
