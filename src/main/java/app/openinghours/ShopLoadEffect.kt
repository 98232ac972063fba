/*
 * Chooses the start state of the shop input screen: a null shopId resets the view model, while any
 * other id loads that shop's data.
 */
package app.openinghours

import com.belribex.ui.shopinput.ShopInputViewModel

class ShopLoadEffect(
    private val shopId: Long?,
    private val viewModel: ShopInputViewModel
) {
    operator fun invoke() {
        if (shopId == null) {
            viewModel.resetState()
        } else {
            viewModel.loadShopData(shopId)
        }
    }
}
