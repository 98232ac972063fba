/*
 * Builds the app's navigation tree in one composable. It creates a repository over ShopsDB and
 * three view models that share it. A NavHost then maps four routes to the list, create, details
 * and edit screens, handing each screen its view model and the NavController.
 */
package com.belribex.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.belribex.database.ShopsDB
import com.belribex.repository.ShopsRepository
import com.belribex.ui.details.ShopDetailsScreen
import com.belribex.ui.details.ShopsDetailViewModel
import com.belribex.ui.shopinput.ShopInputScreen
import com.belribex.ui.shopinput.ShopInputViewModel
import com.belribex.ui.shops.ShopsScreen
import com.belribex.ui.shops.ShopsViewModel

/**
 * The view models live as long as the activity, so the create and edit routes share one
 * ShopInputViewModel.
 */
@Composable
fun App() {
    // A new repository is built on every recomposition. viewModel runs its factory only when no
    // stored instance exists, so the view models keep the first one.
    val shopsRepository = ShopsRepository(ShopsDB.getInstance(LocalContext.current))
    val shopsViewModel = viewModel { ShopsViewModel(shopsRepository) }
    val shopInputViewModel = viewModel { ShopInputViewModel(shopsRepository) }
    val shopsDetailViewModel = viewModel { ShopsDetailViewModel(shopsRepository) }
    val navController = rememberNavController()

    NavHost(navController, startDestination = Destination.ShopsStatusList.route) {
        composable(Destination.ShopsStatusList.route) {
            ShopsScreen(shopsViewModel, navController)
        }
        composable(Destination.ShopCreate.route) {
            ShopInputScreen(shopInputViewModel, navController)
        }
        // shopId is read as a Long from the route; the details top bar links on from here to the
        // edit route.
        composable(
            Destination.ShopDetails.route,
            arguments = listOf(navArgument("shopId") { type = NavType.LongType })
        ) { entry ->
            ShopDetailsScreen(shopsDetailViewModel, navController, entry.arguments!!.getLong("shopId"))
        }
        // This literal must match ShopDetailScreenTopBar's navigate("shopInputScreen/$shopId").
        // The create route reaches the same screen with no id.
        composable(
            "shopInputScreen/{shopId}",
            arguments = listOf(navArgument("shopId") { type = NavType.LongType })
        ) { entry ->
            ShopInputScreen(shopInputViewModel, navController, entry.arguments!!.getLong("shopId"))
        }
    }
}
