/*
 * Implements one no-argument function whose body is chosen by the branch number given to the
 * constructor; each branch either delegates to a static call, returns Unit, or returns null.
 */
package androidx.activity.compose;

import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int a;

    public a_2(int branch) {
        this.a = branch;
    }

    public final Object invoke() {
        // Branches 0 to 4 are matched exactly; any other value, including 5 or a negative number,
        // falls through to ReportDrawnKt.e().
        switch (a) {
            case 0:
                return ActivityResultRegistryKt.c();
            case 1:
                return Unit.INSTANCE;
            case 2:
                return LocalActivityResultRegistryOwner.a();
            case 3:
                return LocalFullyDrawnReporterOwner.a();
            case 4:
                {
                    ProvidableCompositionLocal compositionLocal = p_2.a;
                    return null;
                }
            default:
                return ReportDrawnKt.e();
        }
    }
}
