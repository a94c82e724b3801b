// Stand-in for the Xposed framework's API (de.robv.android.xposed), which can't be had here:
// the entry point that the host calls for each package it loads.
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Unlike Xposed's interface, this one extends no IXposedMod.
 */
public interface IXposedHookLoadPackage {
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable;
}
