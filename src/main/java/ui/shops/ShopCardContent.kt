/*
 * Draws the body of one shop card: the shop name, then either an open or closed status line with a
 * relative time line, or a gray notice when no opening hours are attached. The view model decides
 * the opening state and builds the time strings. This composable only chooses which string
 * resource to show and formats it with the returned arguments.
 */
package ui.shops

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belribex.database.ShopsEntity
import com.belribex.database.relations.ShopWithOpeningHours

import de.ixrotra.belribex.R

@Composable
fun ColumnScope.ShopCardContent(
    shopWithOpeningHours: ShopWithOpeningHours?,
    shop: ShopsEntity,
    viewModel: OpeningHoursViewModel,
) {
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = shop.shopName,
                style = MaterialTheme.typography.titleLarge
            )
        }
        // A null relation means no opening hours are available for this shop, so the else branch
        // shows a fallback message instead of a status.
        if (shopWithOpeningHours != null) {
            val shopOpen = viewModel.isShopOpen(shopWithOpeningHours)
            val shopOpenOrOpensToday = viewModel.isShopOpenOrOpensToday(shopWithOpeningHours)
            val strTillOpen = viewModel.getStrTillOpen(shopWithOpeningHours)
            // Time strings arrive as a resource id plus a list of format arguments, which is
            // spread into the vararg so the localized template is filled in here. The value starts
            // as the time-until-opening text.
            var strTillOpenTxt =stringResource(strTillOpen.stringResId, *strTillOpen.formatArgs.toTypedArray())
            Text(
                text = if (shopOpen) stringResource(R.string.open) else stringResource(R.string.close),
                color = if (shopOpen) Color.Green else Color.Red,
                style = MaterialTheme.typography.titleSmall
            )
            // While the shop is open, show the time until it closes instead
            if (shopOpenOrOpensToday && shopOpen) {
                val strTillClose = viewModel.getStrTillClose(shopWithOpeningHours)
                // This replaces the opening-time text, so an open shop shows only the time until
                // closing.
                strTillOpenTxt =stringResource(strTillClose.stringResId, *strTillClose.formatArgs.toTypedArray())
            }
            Text(
                text = strTillOpenTxt,
                style = MaterialTheme.typography.bodySmall
            )
        } else {
            Text(
                text = stringResource(R.string.opening_hours_not_available),
                color = Color.Gray,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}
