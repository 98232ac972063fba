/*
 * Packs nine composable restart bodies into one Function2, and the branch number chooses which one
 * invoke runs. Each branch casts first and second to the types its target expects, so callers must
 * pair the branch with matching objects, or invoke throws ClassCastException. Branch 0 reruns the
 * shop detail card with the view model and the shop, adjusting the flags itself; branches 1 to 8
 * pass the stored flags, the composer and the caller's int to a library function unchanged.
 */
package app.hours;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import com.belribex.database.relations.ShopWithOpeningHours;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MultiComposableLambda implements Function2 {
    // Selects which of the merged composable bodies runs.
    public final int branch;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * Used for every branch except 5; the arguments are stored by name, so flags comes first here
     * but sits after first and second in invoke's calls.
     */
    public MultiComposableLambda(int flags, int branch, Object first, Object second) {
        this.branch = branch;
        this.first = first;

        this.second = second;
        this.flags = flags;
    }

    /**
     * Always selects branch 5, storing the argument array in first and the lambda in second so
     * invoke can hand them back in its own call order.
     */
    public MultiComposableLambda(Object[] values, int flags, ComposableLambdaNImpl composableLambdaNImpl) {
        this.branch = 5;
        first = values;
        this.flags = flags;
        second = composableLambdaNImpl;
    }

    public final Object invoke(Object p0, Object p1) {
        switch (branch) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    // Only branch 0 ORs in the lowest bit and ignores p1; stored flags 4 reach
                    // updateChangedFlags as 5.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    ShopDetailScreenKt.ShopDetailCard((ShopHoursViewModel) first, (ShopWithOpeningHours) second, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                return CompositionLocalKt.a((ProvidedValue) first, (Function2) second, flags, (Composer) p0, ((Number) p1).intValue());
            case 2:
                return CompositionLocalKt.d((ProvidedValue[]) first, (Function2) second, flags, (Composer) p0, ((Number) p1).intValue());
            case 3:
                return CompositionLocalKt.c((CompositionLocalContext) first, (Function2) second, flags, (Composer) p0, ((Number) p1).intValue());
            // second is passed without a cast here, so branch 4 accepts any object in it.
            case 4:
                return ComposableLambdaImpl.o((ComposableLambdaImpl) first, second, flags, (Composer) p0, ((Number) p1).intValue());
            case 5:
                return ComposableLambdaNImpl.a((Object[]) first, flags, (ComposableLambdaNImpl) second, (Composer) p0, ((Number) p1).intValue());
            case 6:
                return LocalRetainedValuesStoreKt.a((RetainedValuesStore) first, (Function2) second, flags, (Composer) p0, ((Number) p1).intValue());
            case 7:
                return DialogHostKt.e((List) first, (Collection) second, flags, (Composer) p0, ((Number) p1).intValue());
            // Branch 8 and any other number not matched above land here, needing a
            // SaveableStateHolder and a Function2.
            default:
                return NavBackStackEntryProviderKt.b((SaveableStateHolder) first, (Function2) second, flags, (Composer) p0, ((Number) p1).intValue());
        }
    }
}
