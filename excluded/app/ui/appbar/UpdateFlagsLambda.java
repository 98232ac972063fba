/*
 * Restart callback that calls a composable again with the block, action and flags captured from
 * the first call. Kind 0 calls _COROUTINE.a_2.f, and any other kind calls
 * ShopsScreenKt.AboutDialog. The two branches differ only in which function they call.
 */
package app.ui.appbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.shops.ShopsScreenKt;

public final class UpdateFlagsLambda implements Function2 {

    // Selects which lambda body runs
    public final int kind;
    // Fields from the captured variables
    public final Function0 block;
    public final Function0 action;
    public final int flags;

    public UpdateFlagsLambda(Function0 block, Function0 action, int flags, int kind) {
        this.kind = kind;
        this.block = block;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = this.kind;
        Composer p0 = (Composer) p1;
        ((Integer) p2).intValue();
        switch (i) {
            case 0:
                // Setting bit 0 before updateChangedFlags marks the restarted call as forced, so
                // the callee redraws instead of skipping.
                int updateChangedFlags0 = RecomposeScopeImplKt.updateChangedFlags(flags|1);
                _COROUTINE.a_2.f(block, action, p0, updateChangedFlags0);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(flags|1);
                ShopsScreenKt.AboutDialog(block, action, p0, updateChangedFlags1);
                return Unit.INSTANCE;

        }
    }
}
