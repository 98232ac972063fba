/*
 * A BackHandler whose handleBack runs the function held in the public field c, which callers set
 * after construction and may replace.
 */
package androidx.activity.compose;

import backinfo.BackHandlerInfo;
import backnav.BackHandler;
import kotlin.jvm.functions.Function0;

public final class k_2 extends BackHandler {
    public Function0 c;

    @Override
    public final void handleBack() {
        this.c.invoke();
    }

    public k_2(BackHandlerInfo owner) {
        super(owner);
    }
}
