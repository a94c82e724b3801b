// Stand-in for the Xposed framework's API (de.robv.android.xposed), which can't be had here:
// the log and the hook registry. The real framework patches the hooked method in the runtime; here
// StandInHost runs a hooked method through the callbacks registered below.
package de.robv.android.xposed;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class XposedBridge {
    /** The registered callbacks per hooked method, read by the stand-in host. */
    public static final Map<Member, List<XC_MethodHook>> hooks = new LinkedHashMap<>();

    private XposedBridge() {
    }

    public static void log(String text) {
        System.out.println("Xposed: " + text);
    }

    public static void log(Throwable t) {
        log(String.valueOf(t));
    }

    /**
     * The same callback added twice runs twice here, whereas Xposed keeps it once and returns an
     * Unhook.
     */
    public static synchronized void hookMethod(Member method, XC_MethodHook callback) {
        hooks.computeIfAbsent(method, m -> new ArrayList<>()).add(callback);
    }
}
