/*
 * Sets a captured MutableState to a fixed Boolean when invoked. Kind 0 sets true, and every other
 * kind sets false.
 */
package app.ui.appbar;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStateLambda implements Function0 {

    public final MutableState state;

    // Selects which lambda body runs
    public final int kind;

    public SetStateLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 is the only branch that sets true; kind 1 and the default both clear the
                // state.
                state.setValue(true);
                return Unit.INSTANCE;
            case 1:
                state.setValue(false);
                return Unit.INSTANCE;
            default:
                state.setValue(false);
                return Unit.INSTANCE;

        }
    }
}
