/*
 * A bound service that receives a PNG over a pipe and saves it to shared storage. savePngToGallery
 * returns at once and hands the work to a new thread. That thread reads the pipe to its end,
 * stores the bytes through storePng, and reports through the callback either the new entry's Uri
 * as text or the failure's message.
 */
package com.alvoza.mfgx

import android.app.Service
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.IOException

/**
 * Runs in the module's own process, so a saved screenshot's gallery entry is made by this app whatever
 * process the hook side runs in (Copy stores its image through [storePng] in the hooked process). The
 * PNG comes through the pipe whose read end the caller hands over.
 */
class ShellExecutorService : Service() {
    private val binder = object : IShellExecutor.Stub() {
        override fun savePngToGallery(pfd: ParcelFileDescriptor?, displayName: String?, callback: IShellCallback?) {
            // The caller starts writing only after this call returns, so the pipe is read on a
            // thread of its own.
            Thread {
                val result = runCatching {
                    // Reads until the writer closes its end. use closes the read end afterwards,
                    // even on failure.
                    val png = ParcelFileDescriptor.AutoCloseInputStream(pfd).use { it.readBytes() }
                    // A null name falls back to Screenshot.png. On success, the reported text is
                    // the content Uri.
                    storePng(contentResolver, displayName ?: "Screenshot.png", png).toString()
                }
                // The send is wrapped as well, so a caller that has gone away cannot crash the
                // worker thread.
                runCatching { callback?.onResult(result.isSuccess, result.getOrElse { it.message ?: it.toString() }) }
            }.start()
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    companion object {
        /** Adds [png] to the gallery's Pictures/Screenshots and returns its content Uri. */
        @JvmStatic
        fun storePng(resolver: ContentResolver, displayName: String, png: ByteArray): Uri {
            // Checked before inserting, so empty input leaves no empty gallery row behind.
            if (png.isEmpty()) throw IOException("No image data")
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Screenshots")
            }
            // insert gives null when the provider refuses the row, and that becomes an IOException
            // that names the file.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("MediaStore refused $displayName")
            try {
                (resolver.openOutputStream(uri) ?: throw IOException("Cannot open $uri")).use { it.write(png) }
            } catch (e: Throwable) {
                // Deletes the half-written row so a failed write leaves no broken entry. A failing
                // delete is ignored, so the original error is the one rethrown.
                runCatching { resolver.delete(uri, null, null) }
                throw e
            }
            return uri
        }
    }
}
