/*
 * Draws an arrow icon that follows a captured expanded flag: an up arrow described as "Collapse"
 * when the flag is true, and a down arrow described as "Expand" when it is false. Compose calls
 * invoke with the composer and the change bits. Because the state is read inside the body, a
 * change to the flag redraws the icon.
 */
package app.openinghours;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.material.icons.filled.KeyboardArrowUpKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ExpandIconLambda implements Function2 {

    // Fields from the captured variables
    public final MutableState expanded;

    public ExpandIconLambda(MutableState expanded) {this.expanded = expanded;}

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p0 = (Composer) p1;
        int i = ((Number)p2).intValue();
        // When the low two bits equal 2, no input changed, so a skipping composer keeps the last
        // icon. For example, i = 2 with skipping on skips, and i = 3 draws.
        if ((i & 3) == 2 && p0.getSkipping()) {
            p0.skipToGroupEnd();
        } else {
            // Trace start and end are each guarded by the same check, so tracing tools see
            // balanced events.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1394727904, i, -1, "com.belribex.ui.shopinput.ShopInput.<anonymous>.<anonymous>.<anonymous> (ShopInputScreen.kt:255)");
            }
            State expanded = this.expanded;
            // The image and the description are both chosen from the same flag, so within one
            // composition they always match.
            IconKt.Icon_ww6aTOc(((Boolean) expanded.getValue()).booleanValue()
                            ? KeyboardArrowUpKt.getKeyboardArrowUp(Icons.INSTANCE.getDefault())
                            : KeyboardArrowDownKt.getKeyboardArrowDown(Icons.INSTANCE.getDefault()),
                    ((Boolean) expanded.getValue()).booleanValue() ? "Collapse" : "Expand",
                    null,
                    0L,
                    p0,
                    0,
                    12
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
