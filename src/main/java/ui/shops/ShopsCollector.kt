/*
 * Turns each emitted shop list into a map from shop ID to that shop with its opening hours,
 * fetched one shop at a time, then replaces the view model's shopsWithHours value read by
 * ShopCard. Shops whose lookup returns null are left out.
 */
package ui.shops

import com.belribex.database.ShopsEntity
import com.belribex.database.relations.ShopWithOpeningHours
import kotlinx.coroutines.flow.FlowCollector

class ShopsCollector(private val viewModel: OpeningHoursViewModel) : FlowCollector<List<ShopsEntity>> {
    override suspend fun emit(value: List<ShopsEntity>) {
        loadHours(value)
    }

    suspend fun loadHours(shops: List<ShopsEntity>) {
        val hoursMap = mutableMapOf<Long, ShopWithOpeningHours>()
        shops.forEach { shopEntity ->
            viewModel.shopsRepository.getShopWithOpeningHours(shopEntity.shopID)?.let { shopWithHours ->
                hoursMap[shopEntity.shopID] = shopWithHours
            }
        }

        viewModel._shopsWithHours.value = hoursMap
    }
}
