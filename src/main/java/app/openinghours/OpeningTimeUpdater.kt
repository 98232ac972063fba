/*
 * Wraps a view-model time update as a function of the new time string, with the entry and the
 * target field fixed when the object is constructed.
 */
package app.openinghours

import com.belribex.database.OpeningHoursEntity
import com.belribex.ui.shopinput.ShopInputViewModel

class OpeningTimeUpdater(
    private val viewModel: ShopInputViewModel,
    private val hours: OpeningHoursEntity,
    private val index: Int
) : Function1<String, Unit> {
    override fun invoke(time: String) {
        // Index 0 updates the open time, 1 the close time and 2 the break start; any other value,
        // including negatives, updates the break end.
        when (index) {
            0 -> viewModel.updateOpenTime(hours.openingID, time)
            1 -> viewModel.updateCloseTime(hours.openingID, time)
            2 -> viewModel.updateBreakFrom(hours.openingID, time)
            else -> viewModel.updateBreakUntil(hours.openingID, time)
        }
    }
}
