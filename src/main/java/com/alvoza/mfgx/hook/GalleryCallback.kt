/*
 * Binder callback stub that passes the result of a remote gallery save, with the shared completion
 * flag, connection ref and context, to PartialScreenshotOverlay.finish.
 */
package com.alvoza.mfgx.hook

import android.content.Context
import android.content.ServiceConnection
import com.alvoza.mfgx.IShellCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class GalleryCallback(
    private val completed: AtomicBoolean,
    private val connectionRef: Ref.ObjectRef<ServiceConnection?>,
    private val context: Context,
) : IShellCallback.Stub() {
    override fun onResult(success: Boolean, output: String?) {
        PartialScreenshotOverlay.finish(completed, connectionRef, context, success, output)
    }
}
