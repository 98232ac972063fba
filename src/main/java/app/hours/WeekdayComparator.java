/*
 * Orders OpeningHoursEntity values by their weekday through Kotlin's compareValues; passing any
 * other type throws ClassCastException.
 */
package app.hours;

import com.belribex.database.OpeningHoursEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class WeekdayComparator implements Comparator {
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((OpeningHoursEntity) left).getWeekday(),
                ((OpeningHoursEntity) right).getWeekday());
    }
}
