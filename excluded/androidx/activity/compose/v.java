/*
 * Implements a two-argument composable body that either forwards the stored flags and incoming int
 * to ReportDrawnKt.d for branch 0, or otherwise recomposes OpeningHoursApp.Content with the stored
 * flags plus the lowest bit.
 */
package androidx.activity.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.OpeningHoursApp;

public final class v implements Function2 {
    // Selects which of the merged composable bodies runs.
    public final int a;
    public final int b;

    /**
     * Any branch other than 0 selects the OpeningHoursApp path.
     */
    public v(int flags, int branch) {
        a = branch;
        b = flags;
    }

    public final Object invoke(Object p0, Object p1) {
        switch (a) {
            case 0:
                return ReportDrawnKt.d(b, (Composer) p0, ((Number) p1).intValue());
            default:
                OpeningHoursApp.Content((Composer) p0, RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
        }
    }
}
