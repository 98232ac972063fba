/*
 * Draws one lazy-list item by index: either an opening-hours input row or a shop card, depending
 * on kind. The caller passes the items, a view model and an extra value, and the types all three
 * must have follow from kind.
 */
package app.openinghours

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import com.belribex.database.OpeningHoursEntity
import com.belribex.database.ShopsEntity
import shops.OpeningHoursViewModel
import shops.ShopCard

class LazyItemsContent(
    private val kind: Int,
    private val items: List<Any>,
    private val viewModel: ViewModel,
    private val extra: Any,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Any kind other than 0 takes the shop-card branch. items, viewModel and extra must match
        // the chosen branch, or the casts below throw.
        if (kind == 0) {
            // One opening-hours row of the shop input list
            val openingHour = items[index] as OpeningHoursEntity
            val shopInputViewModel = viewModel as ShopInputViewModel
            // hasMoreThanOne reads extra as a State holding a list. A list of two rows gives true,
            // and a single row gives false.
            ShopInput(
                viewModel = shopInputViewModel,
                openingHour = openingHour,
                openingTimeUpdaterFrom = OpeningTimeUpdater(shopInputViewModel, openingHour, 0),
                openingTimeUpdaterTo = OpeningTimeUpdater(shopInputViewModel, openingHour, 1),
                openingDaysUpdaterFrom = OpeningTimeUpdater(shopInputViewModel, openingHour, 2),
                openingDaysUpdaterTo = OpeningTimeUpdater(shopInputViewModel, openingHour, 3),
                onRemove = OpeningHoursRemover(shopInputViewModel),
                hasMoreThanOne = ((extra as State<*>).value as List<*>).size > 1
            )
        } else {
            // One shop card of the shops list
            val shop = items[index] as ShopsEntity
            // In this branch, extra must be the NavHostController that is handed to the card.
            val viewModelTyped = viewModel as OpeningHoursViewModel
            ShopCard(
                viewModel = viewModelTyped,
                shop = shop,
                navController = extra as NavHostController
            )
        }
    }
}
