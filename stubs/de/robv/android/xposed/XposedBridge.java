// Stand-in for the Xposed framework's API (de.robv.android.xposed), which can't be had here: the log.
package de.robv.android.xposed;

public final class XposedBridge {
    private XposedBridge() {
    }

    public static void log(String text) {
        System.out.println("Xposed: " + text);
    }
}
