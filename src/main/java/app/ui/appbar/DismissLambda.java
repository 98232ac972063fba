/*
 * Click handler that runs the captured callback and then sets the captured state to false.
 */
package app.ui.appbar;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissLambda implements Function0 {

    public final MutableState state;

    // Selects which lambda body runs
    public final int kind;

    // Fields from the captured variables
    public final Function0 callback;

    public DismissLambda(Function0 callback, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing. The callback runs before the state is cleared, so if it
        // throws, the state is left unchanged.
        switch (kind) {
            case 0:
                callback.invoke();
                state.setValue(false);
                return Unit.INSTANCE;
            default:
                callback.invoke();
                state.setValue(false);
                return Unit.INSTANCE;

        }
    }
}
