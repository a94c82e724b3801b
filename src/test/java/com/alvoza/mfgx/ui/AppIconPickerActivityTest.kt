/*
 * Exercises AppIconPickerActivity after a full setup. Its root content view must take the window
 * insets as padding, the back button must finish it, and the gallery button must start a
 * GET_CONTENT request whose returned image URI becomes the activity's own result before it
 * finishes.
 */
package com.alvoza.mfgx.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Insets
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.alvoza.mfgx.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppIconPickerActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity; setup()
     * takes it through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(AppIconPickerActivity::class.java).setup().get()

    @Test
    fun padsContentByTheWindowInsets() {
        val content = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // The four insets are all different (1, 2, 3, 4), so a swapped side such as left for right
        // shows up as a mismatch.
        content.dispatchApplyWindowInsets(WindowInsets.Builder().setSystemWindowInsets(Insets.of(1, 2, 3, 4)).build())
        assertEquals(listOf(1, 2, 3, 4), listOf(content.paddingLeft, content.paddingTop, content.paddingRight, content.paddingBottom))
    }

    @Test
    fun backLeaves() {
        activity.requireViewById<View>(R.id.btn_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun galleryPickIsHandedBack() {
        activity.requireViewById<View>(R.id.btn_from_gallery).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val image = Uri.parse("content://media/1")
        // receiveResult delivers the result against the same intent the activity started, as the
        // system would after the picker returns.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(image))
        assertEquals(image, shadowOf(activity).resultIntent.data)
        assertTrue(activity.isFinishing)
    }
}
