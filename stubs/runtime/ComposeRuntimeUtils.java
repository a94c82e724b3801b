// Stand-in for a library's internal runtime helper: hands on to Compose's updateChangedFlags.
package runtime;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeRuntimeUtils {
    private ComposeRuntimeUtils() {
    }

    /** The changed bits that a restart lambda passes when it re-runs a composable. */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
