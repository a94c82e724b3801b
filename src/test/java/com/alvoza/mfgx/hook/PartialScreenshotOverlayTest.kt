/*
 * Tests PartialScreenshotOverlay with native graphics: showing a 200 × 100 blue bitmap, dragging
 * its selection, and copying, saving, failing to save and cancelling. Copy and save output goes to
 * a stream registered with Robolectric's content resolver for galleryUri, so decoding it gives the
 * size of the saved part. Saving goes over a binder to ShellExecutorService served in-process.
 * FifoPipeShadow gives the overlay and the service a real pipe between them. closeOverlay runs
 * after each test, so no overlay window outlives a test.
 */
package com.alvoza.mfgx.hook

import android.content.ClipboardManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerImpl
import com.alvoza.mfgx.IShellCallback
import com.alvoza.mfgx.IShellExecutor
import com.alvoza.mfgx.ShellExecutorService
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FifoPipeShadow::class])
class PartialScreenshotOverlayTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Cast to WindowManagerImpl, the type whose shadow windows reads and which the overlay calls
     * receive.
     */
    private val windowManager = app.getSystemService(WindowManager::class.java) as WindowManagerImpl
    private val screenshot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
    /**
     * The tests expect the gallery entry written by copy or save to get this URI.
     */
    private val galleryUri = Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1")
    private val gallery = ByteArrayOutputStream()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun closeOverlay() = PartialScreenshotOverlay.removeOverlay(app, windowManager)

    private fun windows() = Shadow.extract<ShadowWindowManagerImpl>(windowManager).views

    /**
     * Idles so work posted while showing runs. single then requires exactly one window.
     */
    private fun show(): View {
        PartialScreenshotOverlay.showBitmapOverlay(app, screenshot, windowManager)
        idle()
        return windows().single()
    }

    /**
     * single fails on no match or several matches, so every lookup is also an assertion.
     */
    private fun View.withText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()

    private fun combinedView(root: View) =
        ((root as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as PartialScreenshotOverlay.CombinedView

    /** Drags the bottom-right corner of the whole-bitmap selection to the middle. */
    private fun dragCornerToMiddle(root: View) {
        val view = combinedView(root)
        val time = SystemClock.uptimeMillis()
        // All events share one timestamp. Down at the bottom-right corner, then move and up at the
        // view's middle. On the 200 × 100 bitmap the tests expect this to give a 100 × 50
        // selection.
        listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.5f).forEach { (action, at) ->
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, view.width * at, view.height * at, 0))
        }
    }

    /**
     * Decodes the written PNG and gives its size as "WxH".
     */
    private fun pngSize(png: ByteArray) = BitmapFactory.decodeByteArray(png, 0, png.size).let { "${it.width}x${it.height}" }

    /**
     * Up to 1500 rounds of idling and a 10 ms sleep, for work finishing on other threads; fails if
     * done never holds.
     */
    private fun await(done: () -> Boolean) {
        repeat(1500) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** Binds saving to the real ShellExecutorService, as if it ran in the module's own process. */
    private fun serveGallery() {
        // onBind gives the real service's binder, and asInterface on a binder from this process
        // returns that object, so calls on it are direct.
        val service = IShellExecutor.Stub.asInterface(Robolectric.setupService(ShellExecutorService::class.java).onBind(null))
        // Gives the service a freshly opened read end of the latest pipe instead of the caller's
        // descriptor. The service then reads through its own descriptor while the overlay writes
        // through the other end.
        val remote = object : IShellExecutor.Stub() {
            override fun savePngToGallery(pfd: ParcelFileDescriptor?, displayName: String?, callback: IShellCallback?) =
                service.savePngToGallery(FifoPipeShadow.reopen(), displayName, callback)
        }
        // Any bind to ShellExecutorService now connects to remote.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ShellExecutorService::class.java), remote)
    }

    @Test
    fun overlayShowsOverTheBitmapWithItsSize() {
        val root = show()
        assertSame(screenshot, combinedView(root).bitmap)
        root.withText("Partial screenshot")
        root.withText("200 × 100")
    }

    @Test
    fun draggingTheSelectionChangesTheSize() {
        val root = show()
        dragCornerToMiddle(root)
        root.withText("100 × 50")
    }

    @Test
    fun copyPutsTheSelectedPartOnTheClipboard() {
        shadowOf(app.contentResolver).registerOutputStream(galleryUri, gallery)
        val root = show()
        dragCornerToMiddle(root)
        root.withText("Copy").performClick()
        idle()
        // Copy writes the selection as a PNG under galleryUri, puts that URI on the clipboard,
        // then removes the overlay.
        assertEquals(galleryUri, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).uri)
        assertEquals("100x50", pngSize(gallery.toByteArray()))
        assertTrue(windows().isEmpty())
    }

    @Test
    fun saveWritesTheSelectedPartThroughTheService() {
        serveGallery()
        shadowOf(app.contentResolver).registerOutputStream(galleryUri, gallery)
        val root = show()
        dragCornerToMiddle(root)
        root.withText("Save").performClick()
        // The result toast is posted when saving finishes off the main thread.
        await { ShadowToast.shownToastCount() > 0 }
        assertEquals("Screenshot saved", ShadowToast.getTextOfLatestToast())
        assertEquals("100x50", pngSize(gallery.toByteArray()))
    }

    @Test
    fun failingSaveReportsOnceAndRecyclesTheBitmapOnce() {
        serveGallery()
        // Every write throws, with a message the toast is expected to quote.
        shadowOf(app.contentResolver).registerOutputStream(galleryUri, object : OutputStream() {
            override fun write(b: Int) = throw IOException("disk full")
        })
        // Saves straight away, without an overlay.
        PartialScreenshotOverlay.saveToGallery(app, screenshot)
        // The one bound connection is taken before waiting, so the test can disconnect it after
        // the failure.
        val connection = shadowOf(app).boundServiceConnections.single()
        await { ShadowToast.shownToastCount() > 0 && screenshot.isRecycled }
        // A disconnect after the failure must not add a second report.
        connection.onServiceDisconnected(ComponentName(app, ShellExecutorService::class.java))
        idle()
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("Screenshot not saved: disk full", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancelRemovesTheOverlay() {
        show().withText("Cancel").performClick()
        idle()
        assertTrue(windows().isEmpty())
        // Cancel also recycles the screenshot bitmap, so it is unusable afterwards; each test gets
        // a new one.
        assertTrue(screenshot.isRecycled)
    }
}
