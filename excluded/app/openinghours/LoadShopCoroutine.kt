/*
 * Loads one shop from the repository into the view model's name and opening-hours state, and puts
 * in a single weekday-1 entry from 08:00 to 18:00 when the shop has no stored hours.
 */
package app.openinghours

import com.belribex.database.OpeningHoursEntity

suspend fun LoadShopCoroutine(viewModel: OpeningHoursViewModel, shopId: Long) {
    val shop = viewModel.shopsRepository.getShopWithOpeningHours(shopId)
    // A null shop leaves both state values unchanged.
    shop?.let { fetchedShop ->
        viewModel._shopName.value = fetchedShop.shopsEntity.shopName

        // Wenn keine OpeningHours vorhanden sind, wird ein Standard-Eintrag für Montag erstellt
        val loadedHours = fetchedShop.openingHours

        viewModel._openingHoursList.value = if (loadedHours.isEmpty()) {
            listOf(
                OpeningHoursEntity(
                    shopID = shopId,
                    weekday = 1,
                    openTime = "08:00",
                    closeTime = "18:00",
                    openingID = 0L,
                )
            )
        } else {
            loadedHours
        }
    }
}
