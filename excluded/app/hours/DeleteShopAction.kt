package app.hours

/**
 * Invokes the delete operation for a shop and navigates back to the previous screen.
 *
 * This operator function deletes the shop along with its associated opening hours from the
 * Room database through the repository of the view model. After deleting the shop, the
 * navigation controller, if present, navigates the user back to the previous screen.
 */
suspend operator fun ShopHoursViewModel.DeleteShopAction.invoke() {
    // Delete the shop from the Room database
    viewModel.shopsRepository.deleteShopWithOpeningHoursFromRoom(shop)

    // Navigate back to the previous screen
    controller?.navigateUp()
}
