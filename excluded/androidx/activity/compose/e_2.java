/*
 * Implements a one-argument function whose body depends on a branch fixed by the constructor.
 * Branches 0 and 1 run when a lifecycle start effect fires: they apply the stored enabled flag to
 * the held back handler and return an h_2 with the same branch, which turns it off again on stop
 * or dispose. The slider constructor always selects branch 2, which builds slider semantics.
 */
package androidx.activity.compose;

import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import backnav.BackHandler;
import kotlin.jvm.functions.Function1;

public final class e_2 implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int a;
    public final boolean b;
    public final Object c;

    public e_2(SliderState sliderState, boolean enabled) {
        this.a = 2;
        b = enabled;
        c = sliderState;
    }

    /**
     * Callers pass branch 0 with a k_2 and branch 1 with an o_2; invoke casts c to that type, so a
     * mismatch throws ClassCastException.
     */
    public e_2(BackHandler backHandler, boolean targetEnabled, int branch) {
        this.a = branch;
        this.c = backHandler;
        b = targetEnabled;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (a) {
            case 0:
                {
                    LifecycleStartStopEffectScope scope = (LifecycleStartStopEffectScope) p0;
                    BackHandler backHandler = (k_2) this.c;
                    androidx.activity.t callback = backHandler.callback;
                    boolean enabled = b;
                    // The callback and the handler get the same flag so they stay in step; h_2
                    // branch 0 later sets both to false.
                    callback.setEnabled(enabled);
                    backHandler.handler.setEnabled(enabled);
                    return new h_2(scope, backHandler, 0);
                }
            case 1:
                {
                    LifecycleStartStopEffectScope scope = (LifecycleStartStopEffectScope) p0;
                    boolean enabled = b;
                    o_2 backHandler = (o_2) this.c;
                    backHandler.f(enabled);
                    return new h_2(scope, backHandler, 1);
                }
            // Any branch other than 0 or 1 lands here, which the slider constructor relies on by
            // fixing 2.
            default:
                return SliderKt.b(b, (SliderState) c, (SemanticsPropertyReceiver) p0);
        }
    }
}
