/*
 * Adapts the view model's removal call to a function of an OpeningHoursEntity, passing along only
 * that entry's openingID.
 */
package app.openinghours

import com.belribex.database.OpeningHoursEntity
import com.belribex.ui.shopinput.ShopInputViewModel

class OpeningHoursRemover(
    private val viewModel: ShopInputViewModel
) : Function1<OpeningHoursEntity, Unit> {
    override fun invoke(hours: OpeningHoursEntity) {
        viewModel.removeOpeningHours(hours.openingID)
    }
}
