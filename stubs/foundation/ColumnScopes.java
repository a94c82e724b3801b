// Stand-in for foundation-layout's column scope instance: Compose's own.
package foundation;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;

public final class ColumnScopes {
    private ColumnScopes() {
    }

    public static final ColumnScope instance = ColumnScopeInstance.INSTANCE;
}
