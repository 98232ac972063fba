/*
 * Implements the dispose step for disposable effects, undoing one registration chosen by the
 * branch number. Branches 0 and 1 remove the handler that f_2 added to the BackDispatcher; the
 * remaining branches remove an entry from a collection field on b, with b and c cast to the types
 * each branch expects.
 */
package androidx.activity.compose;

import androidx.compose.animation.core.c2;
import androidx.compose.animation.core.d2;
import androidx.compose.animation.core.g2;
import androidx.compose.animation.core.k0_2;
import androidx.compose.animation.core.l2;
import androidx.compose.animation.core.q0_2;
import androidx.compose.runtime.DisposableEffectResult;

import backnav.BackDispatcher;

public final class i_2 implements DisposableEffectResult {
    // Selects which of the merged dispose bodies runs.
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * target is the object holding the registration and value the entry to remove; their runtime
     * types must match what the chosen branch casts them to.
     */
    public i_2(int branch, Object target, Object value) {
        a = branch;
        b = target;

        c = value;
    }

    public void dispose() {
        switch (a) {
            case 0:
                ((BackDispatcher) b).removeHandler((k_2) c);
                return;
            case 1:
                ((BackDispatcher) b).removeHandler((o_2) c);
                return;
            case 2:
                ((q0_2) b).a.remove((k0_2) c);
                return;
            case 3:
                ((l2) b).j.remove((l2) c);
                return;
            case 4:
                {
                    l2 transition = (l2) b;
                    // Reads the current value from c's b field; when it is null there is nothing
                    // to remove, so dispose returns without touching i.
                    c2 current = (c2) ((d2) c).b.getValue();
                    if (current != null) {
                        g2 animation = current.a;
                        transition.i.remove(animation);
                    }
                    return;
                }
            // Branch 5 and any other number not matched above end here, casting c to g2.
            default:
                ((l2) b).i.remove((g2) c);
                return;
        }
    }
}
