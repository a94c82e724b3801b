/*
 * Entry point run for each loaded package. In SystemUI it hooks Window.setCallback so every
 * callback a window receives is replaced by a java.lang.reflect.Proxy over the original, held in a
 * Ref. The proxy copies each touch dispatch and posts the copy to the main looper, then passes the
 * call on unchanged. The first such window also builds the per-process repository, dispatcher and
 * manager. In the module's own package it forces isModuleActive to return true, and every other
 * package is left alone.
 */
package com.alvoza.mfgx.hook

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.Window
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.callbacks.XC_LoadPackage
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.jvm.internal.Ref

/**
 * Hooks the windows of [TARGET_PACKAGE]: each Window.Callback set on a window is wrapped in a proxy
 * that shows every touch to the [GestureManager] before the original callback gets it. In the app's
 * own package it only makes isModuleActive answer true.
 */
class MainHook {
    fun handleLoadPackage(lpparam: XC_LoadPackage.LoadPackageParam) {
        if (lpparam.packageName == MODULE_PACKAGE) {
            val isModuleActive = lpparam.classLoader.loadClass("$MODULE_PACKAGE.ui.compose.EdgeXAppKt").getMethod("isModuleActive")
            XposedBridge.hookMethod(isModuleActive, object : XC_MethodHook() {
                // Setting a result in beforeHookedMethod skips the original method.
                override fun beforeHookedMethod(param: MethodHookParam) = param.setResult(true)
            })
            return
        }
        if (lpparam.packageName != TARGET_PACKAGE) return
        val setCallback = Window::class.java.getMethod("setCallback", Window.Callback::class.java)
        XposedBridge.hookMethod(setCallback, object : XC_MethodHook() {
            override fun beforeHookedMethod(param: MethodHookParam) {
                // A null callback is passed through as it is.
                val original = param.args[0] ?: return
                // Any proxy is left alone, so a callback that was already wrapped isn't wrapped
                // again.
                if (Proxy.isProxyClass(original.javaClass)) return
                val window = param.thisObject as Window
                // The application context, so the objects built here keep no single window's
                // context.
                start(window.context.applicationContext)
                val stateRef = Ref.ObjectRef<Any?>().apply { element = original }
                // Replacing the argument makes the window store the proxy instead of the original
                // callback.
                param.args[0] = Proxy.newProxyInstance(Window.Callback::class.java.classLoader,
                    arrayOf(Window.Callback::class.java), DispatchHandler(stateRef, DISPATCH_TOUCH, 0).also { it.window = window })
            }
        })
        // Logged once per process when the hook is installed, not once per window.
        XposedBridge.log("mfgx: hooked Window.setCallback in ${lpparam.packageName}")
    }

    /** Builds the settings, the action dispatcher and the gesture manager once per process. */
    private fun start(context: Context) {
        // Only the first window does the set-up; GestureManager.current stands for both objects,
        // and the dispatcher is made first.
        if (GestureManager.current != null) return
        val repository = HookConfigRepository()
        GestureActionDispatcher.current = GestureActionDispatcher(context)
        GestureManager.current = GestureManager(context, repository)
        repository.load { XposedBridge.log("mfgx: settings loaded") }
    }

    companion object {
        const val TARGET_PACKAGE = "com.android.systemui"
        const val MODULE_PACKAGE = "com.alvoza.mfgx"
        /**
         * Resolved once and compared by equality against each proxied call.
         */
        private val DISPATCH_TOUCH: Method =
            Window.Callback::class.java.getMethod("dispatchTouchEvent", MotionEvent::class.java)

        /**
         * A call of [target] on the proxy makes its window the one that the action dispatcher copies and
         * hands a copy of the touch to the gesture manager's thread; every call then goes on to the
         * wrapped callback held in [stateRef].
         */
        @JvmStatic
        fun invokeHookMethod(stateRef: Ref.ObjectRef<Any?>, target: Method, proxy: Any?, method: Method, args: Array<Any?>?): Any? {
            // Only dispatchTouchEvent is intercepted; all other callback methods go straight
            // through.
            if (method == target) {
                // The window comes from this proxy's own handler, so the dispatcher always holds
                // the window touched last.
                GestureActionDispatcher.current?.window = (Proxy.getInvocationHandler(proxy) as DispatchHandler).window
                // MotionEvent.obtain copies the event, since the framework may reuse the original
                // once dispatch returns. The copy is posted rather than handled here, so dispatch
                // isn't held up.
                Handler(Looper.getMainLooper()).post(DeferredActionRunnable(1, MotionEvent.obtain(args!![0] as MotionEvent)))
            }
            try {
                // The original's return value is passed back, so the window's own touch handling
                // is unchanged.
                return method.invoke(stateRef.element, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                // Unwraps the reflection wrapper so callers see the original exception.
                throw e.cause ?: e
            }
        }
    }
}
