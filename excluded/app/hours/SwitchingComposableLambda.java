/*
 * Holds three composable restart bodies that share one long id and two objects, with the branch
 * selecting which one runs. Branch 0 reruns the shop details screen for the stored view model,
 * controller and id, adding the lowest flag bit itself; branches 1 and 2 pass the id, the objects,
 * the stored flags, the composer and the incoming int to ListItemKt.e or NavigationItemKt.l.
 */
package app.hours;

import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.tokens.TypographyKeyTokens;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Shape;
import androidx.navigation.NavHostController;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchingComposableLambda implements Function2 {
    // Selects which of the merged composable bodies runs.
    public final int branch;
    public final long id;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * Used for branches 1 and 2; second must be a Function2 for branch 1 and a Function0 for
     * branch 2 to pass the casts in invoke.
     */
    public SwitchingComposableLambda(long id, Object first, Function second, int flags, int branch) {
        this.branch = branch;
        this.id = id;
        this.first = first;
        this.second = second;

        this.flags = flags;
    }

    /**
     * Always selects branch 0, the only branch whose first and second are a view model and a
     * navigation controller.
     */
    public SwitchingComposableLambda(ShopHoursViewModel shopHoursViewModel, NavHostController navHostController, long id, int flags) {
        this.branch = 0;
        first = shopHoursViewModel;
        second = navHostController;
        this.id = id;
        this.flags = flags;
    }

    public final Object invoke(Object p0, Object p1) {
        switch (branch) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    ShopDetailScreenKt.ShopDetailsScreen((ShopHoursViewModel) first, (NavHostController) second, id, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                return ListItemKt.e(id, (TypographyKeyTokens) first, (Function2) second, flags, (Composer) p0, ((Number) p1).intValue());
            // Reached for 2 and for any branch number other than 0 or 1.
            default:
                return NavigationItemKt.l(id, (Shape) first, (Function0) second, flags, (Composer) p0, ((Number) p1).intValue());
        }
    }
}
