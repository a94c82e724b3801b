/*
 * Robolectric tests for two dispatch cases. The first is a disposable effect that attaches a View
 * to a holder until disposed. The second is the delivery of a ReleaseInfo to its callback on a
 * live activity.
 */
package app.dispatch

import android.app.Activity
import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.alvoza.mfgx.utils.UpdateChecker
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AndroidCasesTest {
    @Test
    fun viewIsAttachedUntilTheEffectIsDisposed() {
        val view = View(RuntimeEnvironment.getApplication())
        val attachment = ViewAttachment()
        // Invoking with a fresh DisposableEffectScope runs the effect's start. The dispose of the
        // returned result is the teardown the second assertion checks.
        val result = MultiLambda(1, attachment, view).invoke(DisposableEffectScope()) as DisposableEffectResult
        assertSame(view, attachment.view)
        result.dispose()
        assertNull(attachment.view)
    }

    @Test
    fun releaseInfoIsHandedToTheCallback() {
        // setup() drives the activity to resumed, so it is neither finishing nor destroyed when
        // delivery is tried.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val info = UpdateChecker.ReleaseInfo("2.0", "Fixes", "https://example.invalid/2.0")
        var received: UpdateChecker.ReleaseInfo? = null
        MultiLambda(12, activity, { it: UpdateChecker.ReleaseInfo -> received = it }).invoke(info)
        // Checked right after invoke, so the callback must have run before invoke returned on this
        // thread.
        assertSame(info, received)
    }
}
