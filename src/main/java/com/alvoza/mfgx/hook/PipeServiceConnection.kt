/*
 * Streams a bitmap as PNG to a bound shell executor service through a pipe. On connect, the
 * service receives the read end of a new pipe plus a GalleryCallback. A TaskRunnable on a new
 * thread then compresses the bitmap into the write end. Errors and disconnects end in
 * PartialScreenshotOverlay.finish with success false, and the bitmap goes through
 * recycleBitmapOnce on each path that ends its use.
 */
package com.alvoza.mfgx.hook

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder
import android.os.ParcelFileDescriptor
import com.alvoza.mfgx.IShellExecutor
import de.robv.android.xposed.XposedBridge
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class PipeServiceConnection(
    private val pipeRef: Ref.ObjectRef<ParcelFileDescriptor?>,
    private val writePipeRef: Ref.ObjectRef<ParcelFileDescriptor?>,
    private val displayName: String,
    private val callback: GalleryCallback,
    private val bitmap: Bitmap,
    private val completed: AtomicBoolean,
    private val connectionRef: Ref.ObjectRef<ServiceConnection?>,
    private val context: Context,
    private val bitmapRecycled: AtomicBoolean,
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        try {
            val executor = IShellExecutor.Stub.asInterface(binder)
            val pipes = ParcelFileDescriptor.createPipe()
            pipeRef.element = pipes[0]
            writePipeRef.element = pipes[1]
            executor.savePngToGallery(pipeRef.element, displayName, callback)
            // The local copy of the read end is closed once the call that handed it to the service
            // has returned, so only the write end stays open in this process.
            runCatching { pipeRef.element?.close() }
            pipeRef.element = null
            // Writing runs on its own thread rather than in this callback, and that thread clears
            // writePipeRef and recycles the bitmap when it ends.
            Thread(TaskRunnable(writePipeRef, bitmap, completed, connectionRef, context, bitmapRecycled)).start()
        } catch (e: Throwable) {
            // Any failure above closes whichever pipe ends are still set, recycles the bitmap and
            // reports failure with the exception message.
            PartialScreenshotOverlay.closePipe(pipeRef, writePipeRef)
            PartialScreenshotOverlay.recycleBitmapOnce(bitmapRecycled, bitmap)
            PartialScreenshotOverlay.finish(completed, connectionRef, context, false, e.message)
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        PartialScreenshotOverlay.finish(completed, connectionRef, context, false, "ShellExecutorService disconnected")
    }

    companion object {
        fun writeBitmapToPipe(
            writePipeRef: Ref.ObjectRef<ParcelFileDescriptor?>,
            bitmap: Bitmap,
            completed: AtomicBoolean,
            connectionRef: Ref.ObjectRef<ServiceConnection?>,
            context: Context,
            bitmapRecycled: AtomicBoolean,
        ) {
            try {
                // AutoCloseOutputStream closes the write end when use returns or throws, so the
                // reading side sees end of stream.
                ParcelFileDescriptor.AutoCloseOutputStream(writePipeRef.element!!).use { out ->
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        // A false return from compress becomes an exception so it takes the same
                        // failure path as an I/O error.
                        throw IOException("Bitmap compression returned false")
                    }
                }
            } catch (e: Throwable) {
                XposedBridge.log("EdgeX:PartialSS pipe write failed: ${e.message}")
                PartialScreenshotOverlay.finish(completed, connectionRef, context, false, e.message)
            } finally {
                // Runs on success and failure alike, so the bitmap is recycled once writing stops
                // either way.
                writePipeRef.element = null
                PartialScreenshotOverlay.recycleBitmapOnce(bitmapRecycled, bitmap)
            }
        }
    }
}
