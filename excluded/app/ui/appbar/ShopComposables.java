/*
 * Shared composable lambda singletons for the shop screens, top bars and dialogs. Each is created
 * once at class load and wraps a lambda under a fixed key. Callers such as AppBarLambda hand these
 * instances to IconButton and similar components, so the same content object is reused across
 * recompositions instead of being rebuilt.
 */
package app.ui.appbar;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ShopComposables {

    /**
     * Four entries share DialogContentLambda and differ only in the constant they wrap:
     * ABOUT_DIALOG, LICENSE_DIALOG, SHOP_INPUT and SHOP_SCREEN_LIST.
     */
    public static final ComposableLambda shopDetailsTopBarContent = ComposableLambdaKt.composableLambdaInstance(1078861341, false, ShopDetailsTopBarLambda.INSTANCE);
    public static final ComposableLambda aboutDialogContent = ComposableLambdaKt.composableLambdaInstance(-1875737324, false, DialogContentLambda.ABOUT_DIALOG);
    public static final ComposableLambda licenseDialogContent = ComposableLambdaKt.composableLambdaInstance(-1257510851, false, DialogContentLambda.LICENSE_DIALOG);
    public static final ComposableLambda shopInputContent = ComposableLambdaKt.composableLambdaInstance(1777588779, false, DialogContentLambda.SHOP_INPUT);

    public static final ComposableLambda shopScreenTopBarContent = ComposableLambdaKt.composableLambdaInstance(256979659, false, ShopScreenTopBarLambda.INSTANCE);
    public static final ComposableLambda shopScreenFabContent = ComposableLambdaKt.composableLambdaInstance(-1122684104, false, ShopScreenFabLambda.INSTANCE);
    public static final ComposableLambda shopScreenListContent = ComposableLambdaKt.composableLambdaInstance(1081937320, false, DialogContentLambda.SHOP_SCREEN_LIST);
    /**
     * Used as the icon of AppBarLambda's kind 0 button; shopScreenTopBarContent serves kind 1.
     */
    public static final ComposableLambda shopDetailsNavIconContent = ComposableLambdaKt.composableLambdaInstance(1515529800, false, ShopDetailsNavIconLambda.INSTANCE);

    public static final ComposableLambda shopListIconContent = ComposableLambdaKt.composableLambdaInstance(1483517109, false, ShopListIconLambda.INSTANCE);
    public static final ComposableLambda shopListEmptyContent = ComposableLambdaKt.composableLambdaInstance(-495216546, false, ShopListEmptyLambda.INSTANCE);
}
