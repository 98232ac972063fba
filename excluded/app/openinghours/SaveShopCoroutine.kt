package app.openinghours

import androidx.navigation.NavHostController
import com.belribex.database.OpeningHoursEntity
import com.belribex.database.ShopsEntity

suspend fun SaveShopCoroutine(
    viewModel: OpeningHoursViewModel,
    shopId: Long?,
    navController: NavHostController?
) {
    // Der Ladevorgang stellt sicher, dass openingHoursList mindestens 1 Eintrag hat
    val shopName = viewModel._shopName.value
    val hoursToSave = viewModel._openingHoursList.value

    // A blank name aborts the save without navigating back or resetting the state.
    if (shopName.isBlank()) return // shopName darf nicht leer sein

    val finalShopId: Long
    if (shopId != null) {
        // Update bestehender Shop
        val updatedShop = ShopsEntity(
            shopID = shopId,
            shopName = shopName
        )
        viewModel.shopsRepository.updateShop(updatedShop)
        finalShopId = shopId
    } else {
        // Insert neuer Shop
        val newShop = ShopsEntity(shopName = shopName, shopID = 0L)
        // The ID returned here replaces the placeholder 0L and is used for every opening-hours
        // row.
        finalShopId = viewModel.shopsRepository.addShopToRoom(newShop) // Neue ID
    }

    // Opening Hours speichern UND alte Zeiten durch neue ersetzen (updateOpeningHoursForShop)
    val hoursWithShopId = hoursToSave.map {
        // shopID is rewritten because rows for a new shop don't carry its ID yet. openingID is not
        // copied, so the entity default applies.
        OpeningHoursEntity(
            shopID = finalShopId, // Wichtig: Korrekte Shop ID setzen
            weekday = it.weekday,
            openTime = it.openTime,
            closeTime = it.closeTime,
            breakFrom = it.breakFrom,
            breakUntil = it.breakUntil,
        )
    }

    viewModel.shopsRepository.updateOpeningHoursForShop(finalShopId, hoursWithShopId)

    // Navigation happens first, then the shared state is cleared for the next screen.
    navController?.navigateUp() // Zurück zur vorherigen Seite
    viewModel.resetState()
}
