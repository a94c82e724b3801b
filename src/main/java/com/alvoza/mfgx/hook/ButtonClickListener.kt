package com.alvoza.mfgx.hook

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * One class serves all three buttons, so they share state through the same refs and views.
 */
class ButtonClickListener(
    val flagRef: Ref.BooleanRef,
    val resultRef: Ref.ObjectRef<Any?>,
    val overlay: PartialScreenshotOverlay.CombinedView,
    val sizeText: TextView,
    val hintText: TextView,
    val titleText: TextView,
    val container: FrameLayout,
    val pendingRef: Ref.ObjectRef<Any?>,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Mode 0 copies, 1 saves, and any other value cancels.
        when (mode) {
            0 -> PartialScreenshotOverlay.onCopyClick(flagRef, resultRef, overlay, sizeText, hintText, titleText, container, pendingRef, v)
            1 -> PartialScreenshotOverlay.onSaveClick(flagRef, resultRef, overlay, sizeText, hintText, titleText, container, pendingRef, v)
            else -> PartialScreenshotOverlay.onCancelClick(flagRef, resultRef, overlay, sizeText, hintText, titleText, container, pendingRef, v)
        }
    }
}
