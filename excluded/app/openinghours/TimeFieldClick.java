/*
 * Click handler that opens a time picker for one of four time fields of an OpeningHoursEntity,
 * chosen by kind. Kind 0 is the opening time, 1 the start of the break, 2 the end of the break,
 * and anything else the closing time. The picker is seeded with the entity's current value for
 * that field. The result goes to a c_2 built around onTimeSelected with a different integer per
 * field.
 */
package app.openinghours;

import android.content.Context;

import com.belribex.database.OpeningHoursEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TimeFieldClick implements Function0 {

    /**
     * Handed to showTimePicker on every click.
     */
    public final Context context;

    // Selects which time field the picker edits
    public final int kind;

    // Fields from the captured variables
    public final OpeningHoursEntity entity;
    public final Function1 onTimeSelected;

    /**
     * Nothing is read here. The entity getters run at click time, inside invoke.
     */
    public TimeFieldClick(Context context, OpeningHoursEntity entity, Function1 onTimeSelected, int kind) {
        this.kind = kind;
        this.context = context;
        this.entity = entity;
        this.onTimeSelected = onTimeSelected;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        switch (i) {
            case 0:
                String tmp0 = entity.getOpenTime();
                // The integer given to c_2 differs in each branch (2, 4, 3, 5), so each field gets
                // its own wrapper. These numbers are not in the same order as the kinds.
                androidx.compose.runtime.snapshots.c_2 tmp1 = new androidx.compose.runtime.snapshots.c_2(onTimeSelected, 2);
                ShopInputScreenKt.showTimePicker(context, tmp0, tmp1);
                return Unit.INSTANCE;
            case 1:
                String tmp2 = entity.getBreakFrom();
                androidx.compose.runtime.snapshots.c_2 tmp3 = new androidx.compose.runtime.snapshots.c_2(onTimeSelected, 4);
                ShopInputScreenKt.showTimePicker(context, tmp2, tmp3);
                return Unit.INSTANCE;
            case 2:
                String tmp4 = entity.getBreakUntil();
                androidx.compose.runtime.snapshots.c_2 tmp5 = new androidx.compose.runtime.snapshots.c_2(onTimeSelected, 3);
                ShopInputScreenKt.showTimePicker(context, tmp4, tmp5);
                return Unit.INSTANCE;
            // Handles the closing time, and also any kind outside 0 to 2.
            default:
                String tmp6 = entity.getCloseTime();
                androidx.compose.runtime.snapshots.c_2 tmp7 = new androidx.compose.runtime.snapshots.c_2(onTimeSelected, 5);
                ShopInputScreenKt.showTimePicker(context, tmp6, tmp7);
                return Unit.INSTANCE;

        }
    }
}
