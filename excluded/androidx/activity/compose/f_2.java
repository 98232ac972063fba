/*
 * Implements the disposable-effect setup body for three branches chosen at construction. Branches
 * 0 and 1 register the held handler with the held BackDispatcher and return an i_2 carrying the
 * same branch number and objects, so its dispose removes exactly what was added; any other branch
 * hands the FullyDrawnReporter and callback to ReportDrawnKt.b.
 */
package androidx.activity.compose;

import androidx.activity.FullyDrawnReporter;
import androidx.compose.runtime.DisposableEffectScope;

import backnav.BackDispatcher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class f_2 implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int a;
    public final Object b;
    public final Object c;

    public f_2(int branch, Object owner, Object callback) {
        a = branch;
        b = owner;

        c = callback;
    }

    public Object invoke(Object obj) {
        // The cast runs before the switch, so every branch requires a DisposableEffectScope
        // argument.
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        switch (a) {
            case 0:
                {
                    BackDispatcher dispatcher = (BackDispatcher) b;
                    k_2 handler = (k_2) c;
                    dispatcher.addHandler(handler);
                    // The i_2 branch must match this one: i_2 branch 0 casts the handler to k_2
                    // and branch 1 to o_2.
                    return new i_2(0, dispatcher, handler);
                }
            case 1:
                {
                    BackDispatcher dispatcher = (BackDispatcher) b;
                    o_2 handler = (o_2) c;
                    dispatcher.addHandler(handler);
                    return new i_2(1, dispatcher, handler);
                }
            default:
                return ReportDrawnKt.b((FullyDrawnReporter) b, (Function0) c, disposableEffectScope);
        }
    }
}
