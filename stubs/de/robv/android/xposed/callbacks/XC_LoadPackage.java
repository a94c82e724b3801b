// Stand-in for the Xposed framework's API (de.robv.android.xposed), which can't be had here:
// what the host tells a module about the package it loads.
package de.robv.android.xposed.callbacks;

public abstract class XC_LoadPackage {
    /**
     * Xposed's param also has an appInfo field, which is absent here.
     */
    public static final class LoadPackageParam {
        public String packageName;
        public String processName;
        public ClassLoader classLoader;
        public boolean isFirstApplication;
    }
}
