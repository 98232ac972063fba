/*
 * Serves four composable bodies selected by kind, all built around the captured onClick. Kinds 0
 * and 1 draw an IconButton for the shop details top bar and the shop screen top bar; their click
 * wraps onClick in a remembered c_2. Kind 2 and any other value draw a TextButton for the About
 * and License dialogs, which takes onClick directly. Every branch first checks the change bits and
 * skips when nothing changed. When tracing is on, each body is bracketed by trace start and end
 * calls.
 */
package app.ui.appbar;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import ui.shops.ComposableSingletons;

public final class AppBarLambda implements Function2 {

    // Selects which lambda body runs
    public final int kind;
    // Fields from the captured variables
    public final Function0 onClick;

    /**
     * Kind picks the branch, and onClick is shared by all four branches.
     */
    public AppBarLambda(int kind, Function0 onClick) {
        this.kind = kind;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final int i = this.kind;
        final Composer p0 = (Composer) p1;
        final int intValue = ((Number) p2).intValue();
        switch (i) {
            case 0:
                // When the low two bits equal 2 and skipping is allowed, the icon button is not
                // rebuilt. For example, 2 skips and 3 draws.
                if ((intValue & 3) == 2 && p0.getSkipping()) {
                    p0.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1814076374, intValue, -1, "com.belribex.ui.navigation.ShopDetailScreenTopBar.<anonymous> (AppBar.kt:92)");
                    }
                    p0.startReplaceGroup(1633147533);
                    // Uses changed, which compares by equality, on the callback. An equal
                    // Function0 keeps the cached wrapper; a different one rebuilds it.
                    boolean tmp13_changed = p0.changed(onClick);
                    Object tmp14_rememberedValue = p0.rememberedValue();
                    Object tmp15_ = tmp14_rememberedValue;
                    if (tmp13_changed || tmp15_ == Composer.Companion.getEmpty()) {
                        // Branch 0 builds c_2 with 1, and branch 1 builds it with 2, around the
                        // same onClick.
                        tmp14_rememberedValue = new androidx.navigation.internal.c_2(1, onClick);
                        tmp15_ = tmp14_rememberedValue;
                        p0.updateRememberedValue(tmp14_rememberedValue);
                    }
                    Function0 tmp16_ = (Function0) tmp15_;
                    p0.endReplaceGroup();
                    // The icon comes from the shared ShopComposables.shopDetailsNavIconContent
                    // instance.
                    IconButtonKt.IconButton(tmp16_, null, false, null, null, null, ShopComposables.shopDetailsNavIconContent, p0, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                if ((intValue & 3) == 2 && p0.getSkipping()) {
                    p0.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(495416493, intValue, -1, "com.belribex.ui.navigation.ShopScreenTopBar.<anonymous> (AppBar.kt:68)");
                    }
                    // Uses a different group key from branch 0, so the two bodies keep separate
                    // remembered slots.
                    p0.startReplaceGroup(-1121837700);
                    boolean tmp2_changed = p0.changed(onClick);
                    Object tmp3_rememberedValue = p0.rememberedValue();
                    Object tmp4_ = tmp3_rememberedValue;
                    if (tmp2_changed || tmp4_ == Composer.Companion.getEmpty()) {
                        tmp3_rememberedValue = new androidx.navigation.internal.c_2(2, onClick);
                        tmp4_ = tmp3_rememberedValue;
                        p0.updateRememberedValue(tmp3_rememberedValue);
                    }
                    Function0 tmp6_ = (Function0) tmp4_;
                    p0.endReplaceGroup();
                    // Takes its icon from the shared shopScreenTopBarContent instance.
                    IconButtonKt.IconButton(tmp6_, null, false, null, null, null, ShopComposables.shopScreenTopBarContent, p0, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 2: {
                if ((intValue & 3) == 2 && p0.getSkipping()) {
                    p0.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(630207542, intValue, -1, "com.belribex.ui.shops.AboutDialog.<anonymous> (ShopsScreen.kt:165)");
                    }
                    // The About button's label comes from a shared ComposableSingletons lambda.
                    // onClick is passed as is, with no remembered wrapper.
                    ComposableLambda content = ComposableSingletons.aboutButtonContent;
                    final Function0<Unit> onClick = this.onClick;
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (Function3) content, p0, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Any kind outside 0 to 2 takes this License button branch, including negative values.
            default: {
                if ((intValue & 3) == 2 && p0.getSkipping()) {
                    p0.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(416971422, intValue, -1, "com.belribex.ui.shops.LicenseDialog.<anonymous> (ShopsScreen.kt:206)");
                    }
                    // Mirrors the About branch, but uses licenseButtonContent as the label.
                    Function3 content = ComposableSingletons.licenseButtonContent;
                    final Function0<Unit> onClick = this.onClick;
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, content, p0, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }

        }
    }
}
