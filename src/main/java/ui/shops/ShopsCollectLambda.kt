/*
 * Collects the repository's shop list flow, handing each emitted list to ShopsCollector.
 */
package ui.shops

class ShopsCollectLambda(private val viewModel: OpeningHoursViewModel) {
    suspend operator fun invoke() {
        viewModel.shopsRepository.getShops().collect(ShopsCollector(viewModel))
    }
}
