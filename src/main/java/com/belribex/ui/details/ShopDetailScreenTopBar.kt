package com.belribex.ui.details

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.belribex.database.relations.ShopWithOpeningHours
import de.ixrotra.belribex.R

/**
 * Composable for the Shop Details Content, including a Top App Bar that dynamically adjusts
 * based on the current shop details and navigation state.
 *
 * This function renders a `TopAppBar` with conditional content such as the app name, shop name,
 * or "Add Shop" based on the availability of shop details.
 *
 * @param navController The [NavHostController] used for navigation between screens, if any.
 * @param viewModel The [ShopsDetailViewModel] providing the shop data.
 * @param shopWithHours The state of the shop and its opening hours details. If null, the app name is shown.
 * @param shopId The ID of the shop for which details are being displayed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopDetailScreenTopBar(
    navController: NavHostController?,
    viewModel: ShopsDetailViewModel,
    shopWithHours: ShopWithOpeningHours?,
    shopId: Long
) {
    // The title, back button and delete action all follow the same nullable state, so the bar
    // changes when the load completes.
    TopAppBar(
        title = {
            when {

                // Dynamically update the title based on the shop data availability
                shopWithHours == null -> Text(
                    text = stringResource(id = R.string.app_name),
                    style = MaterialTheme.typography.titleLarge
                ) // App name

                // An ID of -1 marks the add-shop case. The null check comes first, so "Add Shop"
                // shows only once loaded data exists. Before that, the app name shows.
                shopId.toInt() == -1 -> Text(
                    text = "Add Shop",
                    style = MaterialTheme.typography.titleLarge
                )

                else -> Text(
                    text = shopWithHours.shopsEntity.shopName,
                    style = MaterialTheme.typography.titleLarge
                )
            }
        },
        navigationIcon = {
            IconButton(onClick = {
                navController?.navigateUp()
            }) {
                // The back icon always shows. With no navController, tapping it does nothing.
                Icon(
                    painter = painterResource(id = R.drawable.arrow_back),
                    contentDescription = "Back"
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.DarkGray,
            titleContentColor = Color.White,
            navigationIconContentColor = Color.White,
            actionIconContentColor = Color.White
        ),
        actions = {
            if (shopWithHours != null) {
                // This action exists only while shopWithHours is non-null, so the shop entity
                // passed on is always present. The controller goes along, so a null one means
                // deleting without navigating away.
                IconButton(onClick = {
                    viewModel.deleteShopWithOpeningHours(
                        navController,
                        shopWithHours.shopsEntity
                    )
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.shop_delete),
                        contentDescription = "Delete",
                        modifier = Modifier.padding(horizontal = 10.dp)
                    )
                }
                IconButton(onClick = {
                    navController?.navigate("shopInputScreen/$shopId")
                }) {
                    Icon(Icons.Filled.Edit, contentDescription = "Edit")
                }
            }
        }
    )
}
