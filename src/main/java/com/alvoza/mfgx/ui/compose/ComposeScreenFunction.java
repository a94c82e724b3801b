/*
 * Acts as the two-argument restart lambda that Compose calls with a Composer and an Integer to
 * re-run one of twelve composables. Each constructor stores up to three Objects in first, second
 * and third, plus an int of flags, and kind decides at invoke time which composable receives them
 * and how they are cast. Branches 0 to 2 return the callee's result and forward the incoming
 * Integer. The other branches build the changed mask from the stored flags through
 * RecomposeScopeImplKt.updateChangedFlags and return Unit.INSTANCE.
 */
package com.alvoza.mfgx.ui.compose;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvoza.mfgx.ui.compose.components.UpdateDialogKt;
import com.alvoza.mfgx.ui.compose.screens.ThresholdsScreenKt;
import com.alvoza.mfgx.ui.compose.theme.EdgeXColors;
import com.alvoza.mfgx.utils.UpdateChecker;

import content.ContentHostsKt;
import content.ContentScope;
import content.FirstArgument;
import content.SecondArgument;
import content.StateContentKt;

import effects.KeyedEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import lifecycle.EventEffectKt;
import lifecycle.EventFilter;
import lifecycle.EventSource;

import surface.ClickableSurfaceKt;
import surface.SurfaceColor;

import androidx.compose.ui.Modifier;

import app.ui.ContentOwner;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;

import selectable.SelectableValue;
import selectable.SelectablesKt;

public final class ComposeScreenFunction implements Function2 {

    // Selects which of the shared composables is re-run.
    public final int kind;
    public final Object third;
    public final Object first;
    public final Object second;
    /**
     * Branches 0 to 2 pass flags as is; branches 3 to 9 and the default set bit 0 with an OR;
     * branch 10 passes flags untouched as a separate last argument.
     */
    public final int flags;

    /**
     * Fixes kind 1. releaseInfo goes into third and the two actions into first and second, the
     * slots that branch 1 reads back in that order.
     */
    public ComposeScreenFunction(UpdateChecker.ReleaseInfo releaseInfo, Function0 firstAction, Function0 secondAction, int flags) {
        this.kind = 1;
        this.third = releaseInfo;
        this.first = firstAction;
        this.second = secondAction;
        this.flags = flags;
    }

    /**
     * Fixes kind 5. The Shape goes into second, the SurfaceColor into third and the click action
     * into first, matching the casts in branch 5.
     */
    public ComposeScreenFunction(Shape second, SurfaceColor third, Function0 first, int flags) {
        this.kind = 5;
        this.second = second;
        this.third = third;
        this.first = first;
        this.flags = flags;
    }

    /**
     * General form for any kind. The caller must place values with the types the chosen branch
     * casts to, for example a Context, SharedPreferences and EdgeXColors for kind 2. Kinds 2, 3,
     * 4, 6, 7 and 9, and the default branch, can be built only through this constructor.
     */
    public ComposeScreenFunction(Object first, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Fixes kind 0. The callback goes into third, so branch 0 passes firstAction, callback and
     * secondAction in constructor order.
     */
    public ComposeScreenFunction(Function0 firstAction, Function1 callback, Function0 secondAction, int flags) {
        this.kind = 0;
        this.first = firstAction;
        this.third = callback;
        this.second = secondAction;
        this.flags = flags;
    }

    /**
     * For kind 10, flags is passed as its own last argument and not to the updateChangedFlags
     * call.
     */
    public ComposeScreenFunction(Modifier first, SelectableValue second, Function1 third, int extra, int flags) {
        this.kind = 10;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    public ComposeScreenFunction(ContentOwner first, MutableState second, Function4 third, int flags) {
        this.kind = 8;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // From branch 3 on, obj2 is only unboxed or type-checked and its value is dropped, but a
        // null obj2 still throws NullPointerException.
        switch (this.kind) {
            case 0:
                return EdgeXAppKt.recomposeEdgeXScreen((Function0) this.first, (Function1) this.third, (Function0) this.second, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return UpdateDialogKt.recomposeUpdateDialog((UpdateChecker.ReleaseInfo) this.third, (Function0) this.first, (Function0) this.second, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ThresholdsScreenKt.recomposeThresholdsScreen((Context) this.first, (SharedPreferences) this.second, (EdgeXColors) this.third, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 3: {
                // The stored KeyedEffect's launch gets second cast to an Object[] array and third
                // cast to a Function1.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ((KeyedEffect) this.first).launch((Object[]) this.second, (Function1) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ((Function4) this.first).invoke(this.second, this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags) | 1);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Arguments are read as second, third, first, the order the kind-5 constructor
                // fills them.
                ClickableSurfaceKt.ClickableSurface((Shape) this.second, (SurfaceColor) this.third, (Function0) this.first, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ContentHostsKt.ContentBox((Modifier) this.first, (ContentScope) this.second, (Function3) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ContentHostsKt.ContentWithArguments((FirstArgument) this.first, (SecondArgument) this.second, (Function4) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                StateContentKt.StateContent((ContentOwner) this.first, (MutableState) this.second, (Function4) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                EventEffectKt.EventEffect((EventSource) this.first, (EventFilter) this.second, (Function1) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // flags reaches the callee unchanged as the last argument; updateChangedFlags gets the
                // constant 1.
                SelectablesKt.SelectionBox((Modifier) this.first, (SelectableValue) this.second, (Function1) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
                return Unit.INSTANCE;
            }
            // Kind 11 and every value outside 0 to 10, negative included, land here. They need a
            // SelectableValue in first and a Modifier in second, the reverse of kind 10's order.
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                SelectablesKt.SelectableContent((SelectableValue) this.first, (Modifier) this.second, (Function4) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
