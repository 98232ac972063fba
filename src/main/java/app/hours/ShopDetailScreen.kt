package app.hours

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.belribex.database.relations.ShopWithOpeningHours

/**
 * Composable for displaying the details of a single shop inside a `Card`.
 *
 * @param viewModel The `ShopHoursViewModel` that manages the data for the shop details.
 * @param shopWithOpeningHours The shop and its associated opening hours.
 */
@Composable
fun ShopDetailCard(viewModel: ShopHoursViewModel, shopWithOpeningHours: ShopWithOpeningHours) {
    // Fills the width but keeps the card only as tall as its content, pinned to the top when given
    // more room.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Top)
            .padding(10.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        ShopDetailCardContent(shopWithOpeningHours = shopWithOpeningHours, viewModel = viewModel)
    }
}

/**
 * Composable function for the Shop Details Screen which displays the details of a selected shop.
 *
 * This screen shows a top bar and the shop details on a light gray surface. It loads the shop
 * data from the ViewModel whenever the shop ID changes.
 *
 * @param viewModel The [ShopHoursViewModel] used to retrieve and manage the shop details.
 * @param navController The [NavHostController] used to navigate between screens, if any.
 * @param shopId The ID of the shop for which the details should be displayed.
 */
@Composable
fun ShopDetailsScreen(
    viewModel: ShopHoursViewModel,
    navController: NavHostController?,
    shopId: Long
) {
    // Observe the shop details from the ViewModel
    val shopWithOpeningHours by viewModel.shopWithHours.collectAsState()

    // Trigger data loading only when shopId changes
    LaunchedEffect(shopId) {
        // Keyed on shopId, so the load runs again only when the ID changes, not on every
        // recomposition. A new ID cancels a load still running for the old one.
        viewModel.loadShopWithOpeningHours(shopId)
    }

    // The Scaffold's inner padding goes on the Surface so the content starts below the top bar.
    Scaffold(
        topBar = {
            ShopDetailsContentLambda(navController, viewModel, shopWithOpeningHours, shopId)
        },
        content = { padding ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                color = Color.LightGray
            ) {
                // The state stays null until the first load finishes, so the content must handle a
                // null shop.
                ShopDetailSurfaceContent(shopWithOpeningHours, viewModel)
            }
        }
    )
}
