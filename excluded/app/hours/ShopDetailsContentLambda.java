/*
 * Draws the content of the shop details screen by building three remembered actions and passing
 * them to _COROUTINE.a_2.e. Each action is cached in its own replace group and rebuilt only when
 * something it captures changes, so recompositions with the same controller, view model, state and
 * id reuse the same function instances. The groups must be started and ended in the same order on
 * every run, because the composer matches remembered slots by position.
 */
package app.hours;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShopDetailsContentLambda implements Function2 {
    public final NavHostController navHostController;
    public final ShopHoursViewModel shopDetailsState;
    public final State stateHolder;
    /**
     * Shop id captured by the third action; a different id causes that action to be rebuilt.
     */
    public final long id;

    public ShopDetailsContentLambda(NavHostController navHostController,
        ShopHoursViewModel shopHoursViewModel,
        State state,
        long id) {
        this.navHostController = navHostController;
        this.shopDetailsState = shopHoursViewModel;
        this.stateHolder = state;
        this.id = id;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Changed flags from the parent; only their low two bits are checked for skipping.
        int intValue = ((Number) p1).intValue();
        // Nothing changed and the composer allows skipping.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Tracing is paired: traceEventEnd below runs under the same check, so a started event is
        // always closed.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2105530539, intValue, -1, "com.belribex.ui.details.ShopDetailsScreen.<anonymous> (ShopDetailScreen.kt:34)");
        }

        composer.startReplaceGroup(1489756277);
        final NavHostController navHostController = this.navHostController;
        boolean changedInstance = composer.changedInstance(navHostController);
        Object rememberedValue = composer.rememberedValue();
        // The empty sentinel means nothing has been stored in this slot yet, as on the first
        // composition, so the action is created even when nothing changed.
        if (changedInstance || rememberedValue == Composer.Companion_2.getEmpty()) {
            rememberedValue = new NavControllerAction(navHostController, 0);
            composer.updateRememberedValue(rememberedValue);
        }
        Function0 function0 = (Function0) rememberedValue;
        composer.endReplaceGroup();

        composer.startReplaceGroup(1489758392);
        final ShopHoursViewModel shopHoursViewModel = this.shopDetailsState;
        // Uses bitwise OR rather than ||, so every changed and changedInstance call runs and
        // records its input in the composer, even when an earlier one already returned true.
        boolean changedInstance2 = composer.changedInstance(shopHoursViewModel)
                | composer.changedInstance(navHostController);
        State state = this.stateHolder;
        boolean changed = changedInstance2 | composer.changed(state);
        Object rememberedValue2 = composer.rememberedValue();
        if (changed || rememberedValue2 == Composer.Companion_2.getEmpty()) {
            rememberedValue2 = new ShopStateAction(shopHoursViewModel,
                    navHostController,
                    0,
                    state);
            composer.updateRememberedValue(rememberedValue2);
        }
        Function0 function02 = (Function0) rememberedValue2;
        composer.endReplaceGroup();

        composer.startReplaceGroup(1489765356);
        boolean changedInstance3 = composer.changedInstance(navHostController);
        long shopId = this.id;
        // The id is compared by value through changed(long): going from 12 to 13 rebuilds the
        // action, while an equal id keeps the cached one.
        boolean changed2 = changedInstance3 | composer.changed(shopId);
        Object rememberedValue3 = composer.rememberedValue();
        if (changed2 || rememberedValue3 == Composer.Companion_2.getEmpty()) {
            rememberedValue3 = new ShopIdAction(0, shopId, navHostController);
            composer.updateRememberedValue(rememberedValue3);
        }
        Function0 function03 = (Function0) rememberedValue3;
        composer.endReplaceGroup();

        // The final 0 passes no changed flags, so the callee compares its arguments itself.
        _COROUTINE.a_2.e(function0, function02, function03, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
