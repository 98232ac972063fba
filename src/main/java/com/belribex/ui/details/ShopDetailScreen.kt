package com.belribex.ui.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.belribex.database.relations.ShopWithOpeningHours
import de.ixrotra.belribex.R
import java.time.DayOfWeek

/**
 * Composable for displaying the details of a single shop inside a `Card`.
 *
 * @param viewModel The `ShopsDetailViewModel` that manages the data for the shop details.
 * @param shopWithOpeningHours The shop and its associated opening hours.
 */
@Composable
fun ShopDetailCard(viewModel: ShopsDetailViewModel, shopWithOpeningHours: ShopWithOpeningHours) {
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
 * @param viewModel The [ShopsDetailViewModel] used to retrieve and manage the shop details.
 * @param navController The [NavHostController] used to navigate between screens, if any.
 * @param shopId The ID of the shop for which the details should be displayed.
 */
@Composable
fun ShopDetailsScreen(
    viewModel: ShopsDetailViewModel,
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
            ShopDetailScreenTopBar(navController, viewModel, shopWithOpeningHours, shopId)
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

/** Nothing shows until the shop has loaded. */
@Composable
fun ShopDetailSurfaceContent(shopWithOpeningHours: ShopWithOpeningHours?, viewModel: ShopsDetailViewModel) {
    if (shopWithOpeningHours != null) {
        ShopDetailCard(viewModel, shopWithOpeningHours)
    }
}

/**
 * The open or closed word, the time until opening (or until closing while open) and one line per
 * opening-hours entry, in the order the view model sorted them.
 */
@Composable
fun ShopDetailCardContent(shopWithOpeningHours: ShopWithOpeningHours, viewModel: ShopsDetailViewModel) {
    val shopOpen = viewModel.isShopOpen(shopWithOpeningHours)
    val timeInfo = if (shopOpen) viewModel.getStrTillClose(shopWithOpeningHours) else viewModel.getStrTillOpen(shopWithOpeningHours)
    Column(modifier = Modifier.padding(10.dp)) {
        Text(
            text = stringResource(if (shopOpen) R.string.open else R.string.close),
            color = if (shopOpen) Color.Green else Color.Red,
            style = MaterialTheme.typography.titleSmall
        )
        Text(
            text = stringResource(timeInfo.stringResId, *timeInfo.formatArgs.toTypedArray()),
            style = MaterialTheme.typography.bodySmall
        )
        for (oh in shopWithOpeningHours.openingHours) {
            val day = stringResource(viewModel.getWeekdayStringResId(DayOfWeek.of(oh.weekday)))
            // With a break the day reads as two periods: open to break start, break end to close.
            val times = if (oh.breakFrom.isNotEmpty() && oh.breakUntil.isNotEmpty()) {
                "${oh.openTime} - ${oh.breakFrom}, ${oh.breakUntil} - ${oh.closeTime}"
            } else {
                "${oh.openTime} - ${oh.closeTime}"
            }
            Text(text = "$day: $times", style = MaterialTheme.typography.bodyLarge)
        }
    }
}
