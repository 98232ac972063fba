/*
 * One Function2 class serves three composable bodies, chosen by kind. Kind 0 draws the dropdown
 * trailing icon from a captured Boolean state. Kind 1 draws a floating action button whose click
 * callback is built from an OpeningHoursViewModel. Any other kind shows a title with About and
 * License callbacks built from a ShopsViewModel. The untyped target is cast inside each branch, so
 * every kind must be paired with the matching object or the cast throws ClassCastException. Each
 * branch skips when the composer reports nothing changed, and caches its callbacks in replace
 * groups keyed on the view model.
 */
package app.openinghours;

import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.shops.ShopsCallback;
import shops.ShopsViewModel;

public final class ShopScreenLambda implements Function2 {

    // Selects which lambda body runs
    public final int kind;

    /**
     * Its real type depends on kind: a MutableState holding a Boolean for 0, an
     * OpeningHoursViewModel for 1, and a ShopsViewModel for anything else.
     */
    public final Object target;

    public ShopScreenLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        final int i = this.kind;
        final Composer p0 = (Composer) p1;
        final int intValue = ((Number) p2).intValue();
        // Kind is fixed at construction, so a given instance always runs the same branch.
        switch (i) {
            case 0:
                // Low bits equal to 2 mean no input changed; with skipping allowed, the last drawn
                // icon stays. For example, 2 skips and 3 redraws.
                if ((intValue & 3) == 2 && p0.getSkipping()) {
                    p0.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-425203377, intValue, -1, "com.belribex.ui.shopinput.ShopInput.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShopInputScreen.kt:222)");
                    }
                    // The expanded flag is read from target on each run of this branch, so a
                    // change to that state redraws the arrow.
                    ExposedDropdownMenuDefaults.INSTANCE.TrailingIcon(
                            ((Boolean) ((MutableState) target).getValue()).booleanValue(),
                            null,
                            p0,
                            ExposedDropdownMenuDefaults.$stable << 6,
                            2
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 1: {
                if ((intValue & 3) == 2 && p0.getSkipping()) {
                    p0.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(154620041, intValue, -1, "com.belribex.ui.shopinput.ShopInputScreen.<anonymous> (ShopInputScreen.kt:91)");
                    }
                    // The click callback is remembered, so the button does not get a new lambda on
                    // every recomposition. It is rebuilt when the view model instance changes or
                    // the slot is empty.
                    p0.startReplaceGroup(311150693);
                    final OpeningHoursViewModel viewModel = (OpeningHoursViewModel) target;
                    boolean tmp39_changed = p0.changedInstance(viewModel);
                    Object tmp40_rememberedValue = p0.rememberedValue();
                    Object tmp41_ = tmp40_rememberedValue;
                    if (tmp39_changed || tmp41_ == Composer.Companion.getEmpty()) {
                        tmp40_rememberedValue = new androidx.activity.result.b_2(viewModel, 10);
                        tmp41_ = tmp40_rememberedValue;
                        p0.updateRememberedValue(tmp40_rememberedValue);
                    }
                    Function0 tmp42_ = (Function0) tmp41_;
                    p0.endReplaceGroup();
                    // The content is the shared DialogComposables.timeFieldContent instance, so
                    // the button's content argument stays the same object across recompositions.
                    FloatingActionButtonKt.FloatingActionButton_X_z6DiA(tmp42_, null, null, 0L, 0L, null, null, DialogComposables.timeFieldContent, p0, 12582912, 126);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 lands here, including negative values.
            default: {
                if ((intValue & 3) == 2 && p0.getSkipping()) {
                    p0.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(568230406, intValue, -1, "com.belribex.ui.shops.ShopsScreen.<anonymous> (ShopsScreen.kt:42)");
                    }
                    // The title string is resolved from resources each time this branch runs.
                    String tmp0_title = StringResources_androidKt.stringResource(de.ixrotra.belribex.R.string.main_screen_title, p0, 6);
                    // The About and License callbacks each get their own replace group with a
                    // distinct key. Each is rebuilt only when the ShopsViewModel instance changes.
                    p0.startReplaceGroup(-579748802);
                    final ShopsViewModel viewModel = (ShopsViewModel) target;
                    boolean tmp4_changed = p0.changedInstance(viewModel);
                    Object tmp5_rememberedValue = p0.rememberedValue();
                    if (tmp4_changed || tmp5_rememberedValue == Composer.Companion.getEmpty()) {
                        tmp5_rememberedValue = new ShopsCallback(viewModel, 3);
                        p0.updateRememberedValue(tmp5_rememberedValue);
                    }
                    Function0 tmp6_onNavigateToAbout = (Function0) tmp5_rememberedValue;
                    p0.endReplaceGroup();
                    p0.startReplaceGroup(-579746780);
                    boolean tmp8_changed = p0.changedInstance(viewModel);
                    Object tmp9_rememberedValue = p0.rememberedValue();
                    if (tmp8_changed || tmp9_rememberedValue == Composer.Companion.getEmpty()) {
                        tmp9_rememberedValue = new ShopsCallback(viewModel, 4);
                        p0.updateRememberedValue(tmp9_rememberedValue);
                    }
                    Function0 tmp10_onNavigateToLicense = (Function0) tmp9_rememberedValue;
                    p0.endReplaceGroup();
                    // Passes the title and both cached callbacks on, with a changed value of 0.
                    _COROUTINE.a_2.a(tmp0_title, tmp6_onNavigateToAbout, tmp10_onNavigateToLicense, p0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
