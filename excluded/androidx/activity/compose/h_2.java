/*
 * Runs the stop-or-dispose half of the lifecycle back-handler effects that e_2 starts: branch 0
 * turns off both the callback and the handler of a k_2, and any other branch calls f(false) on an
 * o_2.
 */
package androidx.activity.compose;

import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;

import backnav.BackHandler;

public final class h_2 implements LifecycleStopOrDisposeEffectResult {
    // Selects which of the merged lambda bodies runs.
    public final int a;
    public final BackHandler b;

    public h_2(LifecycleStartStopEffectScope lifecycleStartStopEffectScope, BackHandler backHandler, int branch) {
        this.a = branch;
        this.b = backHandler;
    }

    public void runStopOrDisposeEffect() {
        switch (a) {
            case 0:
                {
                    // The field is typed BackHandler, but this cast requires a k_2 instance
                    // whenever the branch is 0.
                    BackHandler backHandler = (k_2) b;
                    backHandler.callback.setEnabled(false);
                    backHandler.handler.setEnabled(false);
                    return;
                }
            // Every branch other than 0 lands here and requires b to be an o_2.
            default:
                ((o_2) this.b).f(false);
                return;
        }
    }
}
