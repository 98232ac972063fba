/*
 * Implements a two-argument composable body chosen by the branch number. Branches 0 and 1 pass the
 * stored function, the stored flags, the composer and the incoming int to ReportDrawnKt.f or .a;
 * any other branch reruns ShopsScreen with the function and adjusted flags.
 */
package androidx.activity.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.shops.ShopsScreenKt;

public final class u implements Function2 {
    // Selects which of the merged composable bodies runs.
    public final int a;
    public final Function0 b;
    public final int c;

    /**
     * Parameters come as flags, branch, function, which differs from the order the fields are
     * declared in.
     */
    public u(int flags, int branch, Function0 function0) {
        a = branch;
        b = function0;

        c = flags;
    }

    public final Object invoke(Object p0, Object p1) {
        switch (a) {
            case 0:
                return ReportDrawnKt.f(b, c, (Composer) p0, ((Number) p1).intValue());
            case 1:
                return ReportDrawnKt.a(b, c, (Composer) p0, ((Number) p1).intValue());
            default:
                {
                    Composer composer = (Composer) p0;
                    // Sets the lowest bit of the stored flags, so 0 becomes 1; the incoming int
                    // from p1 is not read on this path.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(c | 1);
                    ShopsScreenKt.ShopsScreen(b, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
