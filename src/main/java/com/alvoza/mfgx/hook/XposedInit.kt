/*
 * Xposed entry point that passes each package load to the one MainHook created with this object.
 */
package com.alvoza.mfgx.hook

import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.callbacks.XC_LoadPackage

class XposedInit : IXposedHookLoadPackage {
    private val hook = MainHook()

    override fun handleLoadPackage(lpparam: XC_LoadPackage.LoadPackageParam) {
        hook.handleLoadPackage(lpparam)
    }
}
