/*
 * Implements a two-argument composable restart body picked by a branch number. Branches 0 and 1
 * rerun an enabled flag plus a function through _COROUTINE.a_2.b or .d with the stored flags; the
 * dropdown constructor fixes branch 2, which forwards the stored values together with the composer
 * and the caller's int to ExposedDropdownMenuDefaults.a.
 */
package androidx.activity.compose;

import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class g_2 implements Function2 {
    // Selects which of the merged composable bodies runs.
    public final int a;
    public final Object d;
    public final boolean b;
    public final int c;

    /**
     * d must be a Function0 for branch 0 and a Function2 for branch 1, matching the casts in
     * invoke.
     */
    public g_2(boolean enabled, Function function, int flags, int branch) {
        a = branch;
        b = enabled;
        d = function;
        c = flags;
    }

    public g_2(ExposedDropdownMenuDefaults exposedDropdownMenuDefaults, boolean enabled, int flags) {
        this.a = 2;
        d = exposedDropdownMenuDefaults;
        b = enabled;
        c = flags;
    }

    public final Object invoke(Object p0, Object p1) {
        switch (a) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    // ORs in the lowest bit before updateChangedFlags, so stored flags 6 become 7;
                    // the incoming p1 is not read on this path.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(c | 1);
                    _COROUTINE.a_2.b(b, (Function0) d, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) p0;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(c | 1);
                    _COROUTINE.a_2.d(b, (Function2) d, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                // Unlike branches 0 and 1, this path passes c unchanged and p1 as its own
                // argument, so p1 must be a Number.
                return ExposedDropdownMenuDefaults.a((ExposedDropdownMenuDefaults) d, b, c, (Composer) p0, ((Number) p1).intValue());
        }
    }
}
