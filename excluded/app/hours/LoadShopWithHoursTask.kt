package app.hours

/**
 * A suspend operator function that loads shop details and opening hours from the repository using the `shopId`.
 *
 * This function retrieves the shop and its associated opening hours from the repository. If data is successfully retrieved,
 * it updates the state of `shopWithHours` with the loaded data. Otherwise, it leaves the state unchanged.
 */
suspend operator fun ShopHoursViewModel.LoadShopWithHoursTask.invoke() {
    // Fetch the shop details and associated opening hours from the repository
    val loadedShopWithHours = viewModel.shopsRepository.getShopWithOpeningHours(shopId)

    // If shop data is available, sort the opening hours and update the viewModel state
    loadedShopWithHours?.let {
        // Sort the opening hours using the comparator
        val sortedHours = it.openingHours.sortedWith(OpeningHoursUIState.WeekdayComparator())

        // Update the state of shopWithHours with the loaded data
        viewModel._shopWithHours.value = it.copy(openingHours = sortedHours)
    }
}
