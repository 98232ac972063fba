/*
 * Shows the shop list screen in Jetpack Compose. ShopsScreen asks the view model once to load
 * shops with their opening hours. It then builds a scaffold with an app bar, a floating button
 * that opens shop creation, and ShopsList, which turns the shop flow into a lazy column of
 * ShopCard items. Each card looks up its shop's hours in a map held by the view model and asks the
 * view model for the open state and for a time text given as a string resource id plus format
 * arguments. The about and license dialogs follow two view model flags and report dismissal back
 * through view model callbacks.
 */
package com.belribex.ui.shops

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.belribex.database.ShopsEntity
import com.belribex.ui.Destination
import com.belribex.ui.navigation.AppBar
import de.ixrotra.belribex.R

@Composable
fun ShopsScreen(viewModel: ShopsViewModel, navController: NavHostController) {
    // Collecting these flags as state makes the screen recompose when the view model changes them,
    // and that recomposition is what adds or removes the dialogs further down.
    val showAboutDialog by viewModel.showAboutDialog.collectAsState()
    val showLicenseDialog by viewModel.showLicenseDialog.collectAsState()

    // With Unit as the key, the load runs when the screen first enters composition, not on each
    // recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        viewModel.loadAllShopsWithOpeningHours()
    }

    Scaffold(
        topBar = { AppBar(
            title = stringResource(R.string.main_screen_title),
            onAboutClick = viewModel::onAboutClick,
            onShowLicenseClick = viewModel::onShowLicenseClick
        )},
        floatingActionButton = {
            FloatingActionButton(
                onClick = { navController.navigate(Destination.ShopCreate.route) }
            ) {
                Icon(Icons.Filled.Add, "Add Icon")
            }
        },
    ) { contentPadding ->
        Surface(modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding),
            color = Color.LightGray) {
            // The scaffold's content padding is applied to the surface, so the list starts below
            // the app bar.
            ShopsList(viewModel, navController)
        }
    }

    // The two dialog blocks are independent, so what is shown depends only on the two flags.
    // Clicking the license link in the about dialog does not clear the about flag here.
    if (showAboutDialog) {
        AboutDialog(
            onDismiss = viewModel::onAboutDialogDismiss,
            onShowLicenseClick = viewModel::onShowLicenseClick
        )
    }

    if (showLicenseDialog) {
        LicenseDialog(
            onDismiss = viewModel::onLicenseDialogDismiss
        )
    }
}

@Composable
fun ShopCard(
    viewModel: ShopsViewModel,
    shopsEntity: ShopsEntity,
    navController: NavHostController
) {
    // Every card collects the whole hours map, so a change to any entry recomposes all cards that
    // read it. Hours are looked up by shopID.
    val shopsWithHours by viewModel.shopsWithHours.collectAsState()
    val hours = shopsWithHours[shopsEntity.shopID]
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(align = Alignment.Top)
            .padding(8.dp)
            .clickable {
                navController.navigate(Destination.ShopDetails.createRoute(shopsEntity.shopID))
            },
        elevation = CardDefaults.cardElevation(
            defaultElevation = 8.dp
        )
    ) {
        Column(
            modifier = Modifier
                .padding(10.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = shopsEntity.shopName,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            // A null entry covers a shop with no hours in the map, including the time before
            // loading has filled it.
            if (hours == null) {
                Text(
                    text = stringResource(R.string.opening_hours_not_available),
                    color = Color.Gray,
                    style = MaterialTheme.typography.titleSmall
                )
            } else {
                val shopOpen = viewModel.isShopOpen(hours)
                val shopOpenOrOpensToday = viewModel.isShopOpenOrOpensToday(hours)

                val strTillOpen = viewModel.getStrTillOpen(hours)
                // The time text starts as the time until opening. The view model's format
                // arguments are a list, so they are turned into an array to be spread into the
                // vararg.
                var timeText = stringResource(strTillOpen.stringResId, *strTillOpen.formatArgs.toTypedArray())

                Text(
                    text = stringResource(if (shopOpen) R.string.open else R.string.close),
                    color = if (shopOpen) Color.Green else Color.Red,
                    style = MaterialTheme.typography.titleSmall
                )

                // The closing time text replaces the opening one only when the shop is open now. A
                // closed shop keeps the time-until-open text, even if it opens later today.
                if (shopOpenOrOpensToday && (shopOpen)) {
                    val strTillClose = viewModel.getStrTillClose(hours)
                    timeText = stringResource(strTillClose.stringResId, *strTillClose.formatArgs.toTypedArray())
                }
                Text(
                    text = timeText,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

@Composable
fun ShopsList(viewModel: ShopsViewModel, navController: NavHostController) {
    // The empty list is the initial value, so the column renders with no cards until the flow
    // emits.
    val shops by viewModel.shops.collectAsState(emptyList())

    LazyColumn {
        items(shops) { shop ->
            ShopCard(viewModel, shop, navController)
        }
    }
}

@Composable
fun AboutDialog(
    onDismiss: () -> Unit,
    onShowLicenseClick: () -> Unit
) {
    // The URI handler must be read here during composition, because the click lambda below cannot
    // read composition locals.
    val uriHandler = LocalUriHandler.current
    // Tapping outside, pressing back and pressing OK all call the same onDismiss, so the caller
    // sees a single way to close the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("OK")
            }
        },
        title = {
            Text("Über die App")
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("Version: ${getAppVersion()}")
                Spacer(modifier = Modifier.height(8.dp))
                Text("© 2025 Jordan Example")
                Spacer(modifier = Modifier.height(8.dp))
                Text("${stringResource(R.string.license)}: GNU General Public License v3")
                Spacer(modifier = Modifier.height(16.dp))
                // This link only calls the callback. It does not dismiss this dialog itself.
                Text(
                    text = stringResource(R.string.show_license),
                    modifier = Modifier.clickable { onShowLicenseClick() },
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.primary
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The link is handed to the platform URI handler, which opens it outside the app.
                Text(
                    text = stringResource(R.string.show_source_code),
                    modifier = Modifier.clickable { uriHandler.openUri("https://github.com/dein-benutzername/opening-hours-manager") },
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.primary
                    )
                )
            }
        }
    )
}

@Composable
fun LicenseDialog(
    onDismiss: () -> Unit
) {
    // The handler is captured during composition for the same reason as in the about dialog.
    val uriHandler = LocalUriHandler.current

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("OK")
            }
        },
        title = {
            Text(stringResource(R.string.license_info))
        },
        text = {
            Column {
                Text(
                    text = "${stringResource(R.string.licence_info)} GNU General Public License v3 (GPLv3).",
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.licence_link_info),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The shown text and the opened URI are separate copies of the same literal, so
                // change them together.
                Text(
                    text = "https://www.gnu.org/licenses/gpl-3.0.html",
                    modifier = Modifier.clickable {
                        uriHandler.openUri("https://www.gnu.org/licenses/gpl-3.0.html")
                    },
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    )
}

/**
 * function that returns the app version
 */
@Composable
fun getAppVersion(): String {
    // The context supplies both the package manager and this app's own package name.
    val context = LocalContext.current
    return try {
        // Flags of 0 ask for no extra package details. A null version name falls back to the error
        // text, and any exception thrown by the lookup leads to the catch branch.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
            ?: context.getString(R.string.version_error_text)
    } catch (e: Exception) {
        stringResource(R.string.version_error_text)
    }
}
