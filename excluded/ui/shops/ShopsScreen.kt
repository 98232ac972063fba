/*
 * Draws the store list screen: a top bar with an overflow menu leading to an about dialog, a
 * button that navigates to the add-shop route, and a lazy list with one card per shop. ShopsScreen
 * asks the view model to load once, and after that view model state drives everything. The shop
 * list feeds ShopsList, and the per-shop hours map feeds each ShopCard. Two boolean flags decide
 * whether AboutDialog and LicenseDialog are shown. Tapping a card navigates to that shop's route
 * by ID, and the dialogs only call back into the view model, which flips the flags that show or
 * hide them.
 */
package ui.shops

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.belribex.BuildConfig
import com.belribex.R
import com.belribex.database.ShopsEntity

@Composable
fun AboutDialog(onDismiss: () -> Unit, onShowLicenseClick: () -> Unit) {
    // The handler is read here, during composition, because composition locals cannot be read
    // inside the plain click lambda that later opens the link.
    val uriHandler: UriHandler = LocalUriHandler.current
    // Both the OK button and a dismiss request outside the dialog call onDismiss, while the
    // licenses link leaves this dialog open and only calls onShowLicenseClick.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onDismiss) {
                Text("OK")
            }
        },
        title = { Text("About") },
        text = {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_launcher_foreground),
                    contentDescription = "App Icon",
                    modifier = Modifier.size(64.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // VERSION_NAME is a constant generated into BuildConfig at build time, so it shows
                // the installed build's version.
                Text(text = "Version: ${BuildConfig.VERSION_NAME}")

                // clickable OSS licenses link
                Text(
                    text = "OSS Licenses",
                    style = TextStyle(
                        textDecoration = TextDecoration.Underline
                    ),
                    modifier = Modifier
                        .clickable(onClick = onShowLicenseClick)
                        .align(Alignment.Start)
                        .padding(top = 8.dp)
                )

                // clickable GitHub link
                Text(
                    text = "GitHub",
                    style = TextStyle(
                        textDecoration = TextDecoration.Underline
                    ),
                    modifier = Modifier
                        .clickable(onClick = { uriHandler.openUri("https://code.example/shops/opening-hours-manager") })
                        .align(Alignment.Start)
                        .padding(top = 8.dp)
                )
            }
        }
    )
}

@Composable
fun LicenseDialog(onDismiss: () -> Unit) {
    val uriHandler = LocalUriHandler.current

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { Button(onClick = onDismiss) { Text("OK") } },
        title = { Text("Open Source Licenses") },
        text = {
            LazyColumn(modifier = Modifier.padding(8.dp)) {
                items(openSourceLicenses) { license ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 6.dp)
                    ) {
                        Text(license.name, style = MaterialTheme.typography.titleMedium)
                        Text(license.copyright, style = MaterialTheme.typography.bodySmall)

                        // Show individual licenses
                        license.licenses.forEach { (licenseName, licenseUrl) ->
                            Text(
                                text = licenseName,
                                style = TextStyle(textDecoration = TextDecoration.Underline),
                                modifier = Modifier
                                    .clickable { uriHandler.openUri(licenseUrl) }
                                    .padding(top = 4.dp)
                            )
                        }

                        // Show individual source
                        license.sourceUrl?.let {
                            // Only drawn when the entry has a source URL; when it is null the
                            // whole Source link is skipped.
                            Text(
                                text = "Source",
                                style = TextStyle(textDecoration = TextDecoration.Underline),
                                modifier = Modifier
                                    .clickable { uriHandler.openUri(it) }
                                    .padding(top = 4.dp)
                            )
                        }
                    }
                }
            }
        }
    )
}

@Composable
fun ShopCard(
    viewModel: OpeningHoursViewModel,
    shopsEntity: ShopsEntity,
    navController: NavHostController
) {
    // Every card collects the same shared map holding all shops' hours, so a new map from the
    // loader updates each card that reads it.
    val shopWithHours by viewModel.shopsWithHours.collectAsState()
    // Null until the hours loader has stored an entry for this ID, and it stays null if the
    // repository returned nothing for the shop, since the loader leaves such shops out of the map.
    val hours = shopWithHours[shopsEntity.shopID]
    // The click builds the detail route from the ID; for example, shopID 42 navigates to
    // shopScreen/42.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Top)
            .padding(8.dp)
            .clickable { navController.navigate("shopScreen/${shopsEntity.shopID}") },
        elevation = CardDefaults.cardElevation(
            defaultElevation = 8.dp
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
        ) {
            // The weights split the row 0.8 to 0.2, so the text column takes four fifths of the
            // width left after padding and the status column takes one fifth.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(0.8f)
            ) {
                Text(
                    text = shopsEntity.name,
                    textAlign = TextAlign.Left,
                    fontSize = 24.sp,
                    maxLines = 1,
                )
                Text(
                    text = shopsEntity.address,
                    textAlign = TextAlign.Left,
                )
            }
            Column(modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(0.2f)
            ) {
                // ShopStatus is only called once hours exist, and until then the placeholder text
                // fills the status column.
                if (hours != null) {
                    ShopStatus(shopsEntity, hours)
                } else {
                    Text("Loading...")
                }
            }
        }
    }
}

@Composable
fun ShopsList(
    viewModel: OpeningHoursViewModel,
    navController: NavHostController
) {
    // The shops flow starts from an empty list here, so the list is blank until the first emission
    // arrives.
    val shops by viewModel.shops.collectAsState(emptyList())

    LazyColumn {
        // Each shop gets one ShopCard, which is passed the view model so it can look up its own
        // hours.
        items(shops) { shop ->
            ShopCard(viewModel, shop, navController)
        }
    }
}

// Main app screen
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopsScreen(viewModel: OpeningHoursViewModel, navController: NavHostController) {
    // These two view model flags alone decide which dialogs show, and both can be true at once
    // because opening the licenses does not clear the about flag.
    val showAboutDialog by viewModel.showAboutDialog.collectAsState()
    val showLicenseDialog by viewModel.showLicenseDialog.collectAsState()

    // The Unit key makes this run once when the screen enters composition, not on each
    // recomposition, and it runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        viewModel.loadShops()
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Stores") },
                actions = {
                    var menuExpanded by remember { mutableStateOf(false) }
                    Box {
                        // The menu's open state is kept locally with remember, not in the view
                        // model, so it resets if the top bar leaves composition.
                        IconButton(onClick = { menuExpanded = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = "More options")
                        }
                        DropdownMenu(
                            expanded = menuExpanded,
                            onDismissRequest = { menuExpanded = false }
                        ) {
                            // The menu is closed before the view model is asked to show the about
                            // dialog, so the menu does not stay open behind it.
                            DropdownMenuItem(
                                text = { Text("About") },
                                onClick = {
                                    menuExpanded = false
                                    viewModel.showAboutDialog()
                                }
                            )
                        }
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = {
                navController.navigate("addShop")
            }) {
                Icon(imageVector = Icons.Default.Add, contentDescription = "Add Shop")
            }
        },
        content = { paddingValues ->
            Column {
                // Only the Scaffold's top inset is applied, as a spacer, so the list starts below
                // the top bar, and no bottom or side padding is added.
                Spacer(modifier = Modifier.height(paddingValues.calculateTopPadding()))
                ShopsList(viewModel, navController)
            }
        }
    )
    // The dialogs are composed after the Scaffold and close only by calling back into the view
    // model, which clears the matching flag.
    if (showAboutDialog) {
        AboutDialog(
            onDismiss = viewModel::dismissAboutDialog,
            onShowLicenseClick = viewModel::showLicenseDialog
        )
    }

    if (showLicenseDialog) {
        LicenseDialog(viewModel::dismissLicenseDialog)
    }
}
