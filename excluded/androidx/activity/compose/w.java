/*
 * Implements a two-argument composable body that forwards the stored one-argument function, the
 * stored flags, the composer and the incoming int to ReportDrawnKt.c for branch 0, or to
 * ReportDrawnKt.g for any other branch.
 */
package androidx.activity.compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class w implements Function2 {
    // Selects which of the merged composable bodies runs.
    public final int a;
    public final Function1 b;
    public final int c;

    public w(int flags, int branch, Function1 function1) {
        a = branch;
        b = function1;

        c = flags;
    }

    public final Object invoke(Object p0, Object p1) {
        switch (a) {
            case 0:
                // p1 must be a Number, since it is unboxed with intValue on both paths.
                return ReportDrawnKt.c(b, c, (Composer) p0, ((Number) p1).intValue());
            default:
                return ReportDrawnKt.g(b, c, (Composer) p0, ((Number) p1).intValue());
        }
    }
}
