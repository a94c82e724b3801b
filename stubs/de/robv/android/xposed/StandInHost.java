// Stand-in for the Xposed host program (the framework's loader in the hooked process), which can't
// be had here. It loads a module the way the real host does: each class named in the module APK's
// assets/xposed_init gets handleLoadPackage for the package being started. As the runtime can't be
// patched here, a hooked method runs through its callbacks when it is called through call(...).
package de.robv.android.xposed;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class StandInHost {
    private StandInHost() {
    }

    public static void loadModule(Context module, String packageName, ClassLoader appClassLoader) throws Throwable {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(module.getAssets().open("xposed_init")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String name = line.trim();
                if (name.isEmpty() || name.startsWith("#")) continue;
                XposedBridge.log("Loading class " + name);
                // A class that fails to load, or is not an IXposedHookLoadPackage, throws and ends
                // the loop here, whereas Xposed's loader logs it and goes on to the next class.
                Object entry = Class.forName(name, true, module.getClassLoader()).getDeclaredConstructor().newInstance();
                XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
                param.packageName = packageName;
                // This is always the package name here, not the real process name that Xposed
                // reports.
                param.processName = packageName;
                param.classLoader = appClassLoader;
                param.isFirstApplication = true;
                ((IXposedHookLoadPackage) entry).handleLoadPackage(param);
            }
        }
    }

    /** Before-callbacks in order, the original unless one set a result, after-callbacks in reverse. */
    public static Object call(Method method, Object thisObject, Object... args) throws Throwable {
        List<XC_MethodHook> callbacks = XposedBridge.hooks.getOrDefault(method, List.of());
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = method;
        param.thisObject = thisObject;
        param.args = args;
        // Every before-callback runs here even after one sets a result, whereas Xposed stops at
        // that callback and runs only the after-callbacks of those that ran.
        for (XC_MethodHook callback : callbacks) callback.beforeHookedMethod(param);
        if (!param.returnEarly) {
            try {
                param.result = method.invoke(thisObject, param.args);
            } catch (InvocationTargetException e) {
                // Throwing here skips the after-callbacks, whereas Xposed stores the throwable in
                // the param and still runs them.
                throw e.getCause();
            }
        }
        for (int i = callbacks.size() - 1; i >= 0; i--) callbacks.get(i).afterHookedMethod(param);
        return param.result;
    }

    /**
     * The touch screen: fingers laid side by side 100 px apart from (x, y) go down one after another,
     * move together by (dx, dy) in 10 steps over durationMs and lift, all sent to the window's view tree.
     */
    public static void swipe(Window window, int fingers, float x, float y, float dx, float dy, long durationMs) {
        long down = SystemClock.uptimeMillis();
        for (int n = 1; n <= fingers; n++) {
            send(window, down, down, n == 1 ? MotionEvent.ACTION_DOWN : pointerAction(MotionEvent.ACTION_POINTER_DOWN, n - 1), n, x, y, 0, 0);
        }
        for (int step = 1; step <= 10; step++) {
            send(window, down, down + durationMs * step / 10, MotionEvent.ACTION_MOVE, fingers, x, y, dx * step / 10, dy * step / 10);
        }
        for (int n = fingers; n >= 1; n--) {
            send(window, down, down + durationMs, n == 1 ? MotionEvent.ACTION_UP : pointerAction(MotionEvent.ACTION_POINTER_UP, n - 1), n, x, y, dx, dy);
        }
    }

    private static int pointerAction(int action, int index) {
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    private static void send(Window window, long downTime, long time, int action, int count, float x, float y, float dx, float dy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + 100 * i + dx;
            coords[i].y = y + dy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
        window.getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }
}
