/*
 * Proxy invocation handler that hands each call on the proxy to one of two handlers picked by
 * mode, together with the shared stateRef and the target.
 */
package com.alvoza.mfgx.hook

import android.view.Window
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class DispatchHandler(
    val stateRef: Ref.ObjectRef<Any?>,
    val target: Any,
    val mode: Int,
) : InvocationHandler {
    /** In mode 0, the window whose callback the proxy wraps. */
    var window: Window? = null

    override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? = when (mode) {
        // The cast of target fails unless mode 0 is built with a Method and every other mode with
        // a CountDownLatch.
        0 -> MainHook.invokeHookMethod(stateRef, target as Method, proxy, method, args)
        else -> PartialScreenshotOverlay.invokeLatchMethod(stateRef, target as CountDownLatch, proxy, method, args)
    }
}
