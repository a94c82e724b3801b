// Stand-in for the Xposed framework's API (de.robv.android.xposed), which can't be had here:
// a callback run before and after a hooked method.
package de.robv.android.xposed;

import java.lang.reflect.Member;

/**
 * Unlike Xposed's class, this hook takes no priority, and its param holds no throwable.
 */
public abstract class XC_MethodHook {
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    public static final class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
        Object result;
        boolean returnEarly;

        public Object getResult() {
            return result;
        }

        /** Set in a before-callback, the original method is skipped. */
        public void setResult(Object result) {
            this.result = result;
            this.returnEarly = true;
        }
    }
}
