/*
 * Holds four composable lambda singletons, created once when the class loads, that wrap
 * field-content lambdas under fixed keys. Callers reuse these same instances across
 * recompositions.
 */
package app.openinghours;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogComposables {
    /**
     * ShopScreenLambda's kind 1 branch passes this as the floating action button's content.
     */
    public static final ComposableLambda timeFieldContent = ComposableLambdaKt.composableLambdaInstance(-2086520821, false, TimeFieldContentLambda.INSTANCE);
    public static final ComposableLambda breakFieldContent = ComposableLambdaKt.composableLambdaInstance(-1869174267, false, FieldContentLambda.BREAK_FIELD);
    public static final ComposableLambda dateFieldContent = ComposableLambdaKt.composableLambdaInstance(1075701170, false, FieldContentLambda.DATE_FIELD);
    public static final ComposableLambda closeFieldContent = ComposableLambdaKt.composableLambdaInstance(-923503977, false, CloseFieldContentLambda.INSTANCE);
}
