package com.alvoza.mfgx.ui.compose;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvoza.mfgx.ui.compose.components.UpdateDialogKt;
import com.alvoza.mfgx.ui.compose.screens.ThresholdsScreenKt;
import com.alvoza.mfgx.ui.compose.theme.EdgeXColors;
import com.alvoza.mfgx.utils.UpdateChecker;

import g0.q2_2;

import h1.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import l0.o_2;

import l1.n_2;

import androidx.compose.ui.Modifier;

import app.ui.w3_2;

import androidx.compose.runtime.MutableState;
import w0.h_2;
import androidx.compose.runtime.Composer;
import w0.t1_2;

import x.d_2;

/**
 * Restart lambda for several composables; kind decides how first, second and third are cast and in
 * what order they are passed, so the fields must be filled to match it.
 */
public final class ComposeScreenFunction implements Function2 {

    // Selects which of the shared composables is re-run.
    public final int kind;
    public final Object third;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * Kind 1 stores the release info in third, but run passes it as the first argument to the
     * update dialog.
     */
    public ComposeScreenFunction(UpdateChecker.ReleaseInfo releaseInfo, Function0 firstAction, Function0 secondAction, int flags) {
        this.kind = 1;
        this.third = releaseInfo;
        this.first = firstAction;
        this.second = secondAction;
        this.flags = flags;
    }

    /**
     * Kind 5 takes its arguments in a different order from the field names; run passes second,
     * third, then first.
     */
    public ComposeScreenFunction(j0.g_2 second, n0.e_2 third, Function0 first, int flags) {
        this.kind = 5;
        this.second = second;
        this.third = third;
        this.first = first;
        this.flags = flags;
    }

    /**
     * General form: the caller picks kind and must supply objects of the types that kind's branch
     * casts to.
     */
    public ComposeScreenFunction(Object first, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Kind 0 stores the callback in third, and run passes first, third, second in that order.
     */
    public ComposeScreenFunction(Function0 firstAction, Function1 callback, Function0 secondAction, int flags) {
        this.kind = 0;
        this.first = firstAction;
        this.third = callback;
        this.second = secondAction;
        this.flags = flags;
    }

    /**
     * For kind 10, flags is passed as its own last argument and is not combined into the h_2.v
     * call.
     */
    public ComposeScreenFunction(Modifier first, d_2 second, Function1 third, int extra, int flags) {
        this.kind = 10;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    public ComposeScreenFunction(w3_2 first, MutableState second, u_2 third, int flags) {
        this.kind = 8;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return EdgeXAppKt.recomposeEdgeXScreen((Function0) this.first, (Function1) this.third, (Function0) this.second, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return UpdateDialogKt.recomposeUpdateDialog((UpdateChecker.ReleaseInfo) this.third, (Function0) this.first, (Function0) this.second, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ThresholdsScreenKt.recomposeThresholdsScreen((Context) this.first, (SharedPreferences) this.second, (EdgeXColors) this.third, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 3: {
                // Only the cast of obj2 is kept; its value is dropped, and the stored flags with
                // bit 0 set are passed instead.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ((q2_2) this.first).b((Object[]) this.second, (Function1) this.third, composer, h_2.v(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ((u_2) this.first).q(this.second, this.third, composer, h_2.v(this.flags) | 1);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                o_2.c((j0.g_2) this.second, (n0.e_2) this.third, (Function0) this.first, composer, h_2.v(this.flags | 1));
                return Unit.INSTANCE;
            }
            // getClass works like intValue here: a null changed argument throws before the call is
            // made.
            case 6: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                n_2.d((Modifier) this.first, (t1_2) this.second, (u_2) this.third, composer, h_2.v(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                n_2.c((r0.n_2) this.first, (n1.c_2) this.second, (u_2) this.third, composer, h_2.v(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                u0.g_2.d((w3_2) this.first, (MutableState) this.second, (u_2) this.third, composer, h_2.v(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                u4.c_2.b((androidx.lifecycle.u_2) this.first, (u4.d_2) this.second, (Function1) this.third, composer, h_2.v(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // flags reaches the callee unchanged as the last argument, and h_2.v receives the
                // constant 1.
                x.g_2.b((Modifier) this.first, (d_2) this.second, (Function1) this.third, composer, h_2.v(1), this.flags);
                return Unit.INSTANCE;
            }
            // Default covers kind 11 and any other value not listed above.
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                x.g_2.a((d_2) this.first, (Modifier) this.second, (u_2) this.third, composer, h_2.v(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
