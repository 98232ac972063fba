/*
 * Fixed set of screen route strings used for navigation.
 */
package com.belribex.ui

sealed class Destination(val route: String) {
    object ShopsStatusList : Destination("shops_status_list")
    object ShopCreate : Destination("shop_create")
    object ShopDetails : Destination("shop_details/{shopId}") {
        /**
         * Fills the {shopId} placeholder, e.g. 42 gives shop_details/42.
         */
        fun createRoute(shopId: Long) = "shop_details/$shopId"
    }
}
