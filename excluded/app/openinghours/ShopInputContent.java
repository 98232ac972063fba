/*
 * Composable content that builds two callbacks and hands both to _COROUTINE.a_2.f. The first is an
 * onBack action built from the view model and the navigation controller. The second is a save
 * action that also captures the shop id. Each callback sits in its own replace group and is cached
 * in the composer's slots. It is rebuilt only when one of its captured inputs changes, so
 * recompositions keep the same function objects.
 */
package app.openinghours;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavHostController;

import app.hours.ShopDetailAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShopInputContent implements Function2 {

    // Fields from the captured variables
    public final OpeningHoursViewModel viewModel;

    public final NavHostController navController;

    /**
     * Compared with changed, which uses equality, not with changedInstance. A new Long with the
     * same value therefore keeps the cached save action.
     */
    public final Long shopId;

    public ShopInputContent(
            OpeningHoursViewModel viewModel,
            NavHostController navController,
            Long shopId
    ) {
        this.viewModel = viewModel;
        this.navController = navController;
        this.shopId = shopId;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p0 = (Composer) p1;
        int i = ((Number)p2).intValue();
        // When the low two bits equal 2 and the composer may skip, both callbacks and the child
        // call are skipped entirely.
        if ((i & 3) == 2 && p0.getSkipping()) {
            p0.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1552898886, i, -1, "com.belribex.ui.shopinput.ShopInputScreen.<anonymous> (ShopInputScreen.kt:80)");
            }
            p0.startReplaceGroup(311139614);
            OpeningHoursViewModel viewModel = this.viewModel;
            boolean tmp41_changed = p0.changedInstance(viewModel);
            NavHostController tmp0_navController = this.navController;
            tmp41_changed |= p0.changedInstance(tmp0_navController);
            Object tmp43_rememberedValue = p0.rememberedValue();
            // Rebuilds on first composition, when the slot is still empty, or when either captured
            // object differs from the previous pass. Otherwise the stored callback is reused.
            if (tmp41_changed || tmp43_rememberedValue == Composer.Companion.getEmpty()) {
                tmp43_rememberedValue = new androidx.compose.runtime.retain.a_2(6, viewModel, tmp0_navController);
                p0.updateRememberedValue(tmp43_rememberedValue);
            }
            Function0 tmp46_onBack = (Function0) tmp43_rememberedValue;
            p0.endReplaceGroup();
            // The second group has its own key, so the two remembered slots keep fixed positions
            // and are read back in the same order on every pass.
            p0.startReplaceGroup(311144133);
            boolean tmp48_changed = p0.changedInstance(viewModel);
            boolean tmp49_changed = tmp48_changed | p0.changedInstance(tmp0_navController);
            Long tmp1_shopId = this.shopId;
            tmp49_changed |= p0.changed(tmp1_shopId);
            Object tmp52_rememberedValue = p0.rememberedValue();
            if (tmp49_changed || tmp52_rememberedValue == Composer.Companion.getEmpty()) {
                // The shop id is among its keys, so switching to another shop yields a new save
                // action bound to the new id.
                tmp52_rememberedValue = new ShopDetailAction(viewModel, tmp0_navController, 6, tmp1_shopId);
                p0.updateRememberedValue(tmp52_rememberedValue);
            }
            Function0 tmp53_saveShop = (Function0) tmp52_rememberedValue;
            p0.endReplaceGroup();
            // Both callbacks are passed with a changed value of 0, leaving the callee to compare
            // them itself.
            _COROUTINE.a_2.f(tmp46_onBack, tmp53_saveShop, p0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
