/*
 * Builds the Compose screen for creating or editing a shop's name and its list of opening-hour
 * entries. ShopInputScreen collects shopName and openingHoursList from ShopInputViewModel and
 * renders each entry as a ShopInput card. Every edit goes back to a view model method keyed by the
 * entry's openingID, so the cards only show what the view model's flows emit. Each time field
 * opens a 24-hour TimePickerDialog through showTimePickerDialog, which parses and returns "HH:mm"
 * strings. Weekday labels come from getLocalizedWeekdays, indexed by the entity's weekday minus
 * one.
 */
package com.belribex.ui.shopinput

import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.openinghours.OpeningHoursRemover
import com.belribex.database.OpeningHoursEntity
import com.belribex.ui.navigation.ShopScreenTopBar
import de.ixrotra.belribex.R
import java.util.Locale

@Composable
fun ShopInputScreen(viewModel: ShopInputViewModel, navController: NavHostController?, shopId: Long? = null) {
    // The effect is keyed on shopId, so it runs on first composition and again only when shopId
    // changes, not on every recomposition.
    LaunchedEffect(shopId) {
        if (shopId == null) {
            viewModel.resetState() // Reset for a new entry
        } else {
            viewModel.loadShopData(shopId) // Load existing shop data
        }
    }

    // collectAsState recomposes the screen whenever either flow emits, which is how edits made
    // through the view model reach the cards.
    val shopName by viewModel.shopName.collectAsState()
    val openingHoursEntityList by viewModel.openingHoursList.collectAsState()
    val focusManager = LocalFocusManager.current

    // Back clears view model state before navigating up. Save hands both navController and shopId
    // to saveShopData, which decides itself whether to navigate. navController may be null, and
    // then the safe call skips navigateUp.
    Scaffold(
        topBar = {
            ShopScreenTopBar(
                onBack = {
                    viewModel.resetState()
                    navController?.navigateUp()
                },
                onSave = {
                    viewModel.saveShopData(navController, shopId)
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { viewModel.addNewOpeningHours() }) {
                // The new entry appears only once the view model emits an updated
                // openingHoursList.
                ShopInputAddIcon()
            }
        }
    ) { contentPadding ->
        Surface(
            modifier = Modifier.fillMaxSize().padding(contentPadding),
            color = Color.LightGray
        ) {
            // The name field and title take their natural height, and the weighted list below them
            // fills whatever height remains and scrolls.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = ShopInputRowVerticalArrangement,
            ) {
                // Vertical padding of 10dp separates the name field from the screen top and from
                // the title.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(0.dp, 10.dp)
                ) {
                    // Input field above Title
                    ShopNameTextField(viewModel, shopName, focusManager)
                }
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    Text(
                        text = stringResource(R.string.screen_title),
                        style = MaterialTheme.typography.titleLarge
                    )
                }

                // Input Shop Data Rows
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = ShopInputRowVerticalArrangement,
                ) {
                    // LazyColumn keys must be unique, so each openingID must differ. The first row
                    // gets no enabled delete button, so the UI can never remove every entry.
                    itemsIndexed(
                        items = openingHoursEntityList,
                        key = { _, item ->
                            item.openingID
                        }
                    ) {index, item ->
                        ShopInput(
                            viewModel = viewModel,
                            shopOpeningData = item,
                            onOpenTimeUpdated = { newTime -> viewModel.updateOpenTime(item.openingID, newTime) },
                            onCloseTimeUpdated = { newTime -> viewModel.updateCloseTime(item.openingID, newTime) },
                            onBreakFromUpdated = { newTime -> viewModel.updateBreakFrom(item.openingID, newTime) },
                            onBreakUntilUpdated = { newTime -> viewModel.updateBreakUntil(item.openingID, newTime) },
                            onRemoveClicked = OpeningHoursRemover(viewModel),
                            isDeleteIconEnabled = index != 0
                        )
                    }
                }
            }
        }
    }
}

// Opens a TimePickerDialog.
fun showTimePickerDialog(context: Context, initialTime: String, onTimeSelected: (String) -> Unit) {
    // Splits on ":" and reads hour and minute independently. "08:30" gives (8, 30), "8" gives (8,
    // null), and a malformed value such as "ab" gives (null, null). Each missing part falls back
    // to 0 below, so the dialog then starts at 00:00.
    val (hour, minute) = initialTime.split(":").let { parts ->
        parts.getOrNull(0)?.toIntOrNull() to parts.getOrNull(1)?.toIntOrNull()
    }
    // The listener runs only when the user confirms a time. Dismissing the dialog leaves the value
    // unchanged and calls nothing.
    TimePickerDialog(
        context,
        { _, h, m ->
            val formattedTime = String.format(Locale.US, "%02d:%02d", h, m)
            // Locale.US keeps the digits ASCII, so the output matches what the parser above reads
            // back. For example, h=7 and m=5 becomes "07:05".
            onTimeSelected(formattedTime)
        },
        hour ?: 0,
        minute ?: 0,
        true // 24-hour format
    ).show()
}

/**
 * Draws one opening-hours entry as a card, with a weekday dropdown, a break toggle, a delete
 * button and clickable time texts. The displayed times always come from shopOpeningData, so a
 * picked time shows only after the parent's list updates.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopInput(viewModel: ShopInputViewModel, shopOpeningData: OpeningHoursEntity,
              onOpenTimeUpdated: (String) -> Unit,
              onCloseTimeUpdated: (String) -> Unit,
              onBreakFromUpdated: (String) -> Unit,
              onBreakUntilUpdated: (String) -> Unit,
              onRemoveClicked: (OpeningHoursEntity) -> Unit,
              isDeleteIconEnabled: Boolean
) {
    val context = LocalContext.current
    val localizedWeekdays = getLocalizedWeekdays()
    // Local UI state for whether the weekday dropdown menu is open.
    var expanded by remember { mutableStateOf(false) }

    // weekday is expected in 1..7 with 1 meaning Monday, because the list below starts at Monday;
    // any other value throws. remember has no key, so the value is set once per keyed item. After
    // that, only onDaySelected changes it, and later weekday changes from the view model do not.
    var selectedDay by remember { mutableStateOf(localizedWeekdays[shopOpeningData.weekday - 1]) }
    // The break section starts open only when both break times are non-blank. After that, the
    // toggle button alone controls it.
    var isTimeExpanded by remember { mutableStateOf(shopOpeningData.breakFrom.isNotBlank() && shopOpeningData.breakUntil.isNotBlank()) }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Top)
            .padding(10.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
    ) {
        // Day Selection Row
        Row(
            modifier = Modifier.padding(start = 10.dp)
                .align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onExpandedChange flips the flag, and the dropdown's onDismiss forces it closed. The
            // dropdown receives the view model and entry, so day changes can be stored from inside
            // it.
            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = { expanded = !expanded },
            ) {
                ShopInputDayDropdown(
                    selectedDay = selectedDay,
                    weekDays = localizedWeekdays,
                    expanded = expanded,
                    onDismiss = { expanded = false },
                    onDaySelected = { day -> selectedDay = day },
                    viewModel = viewModel,
                    shopOpeningData = shopOpeningData,
                    context = context
                )
            }
            // Toggle expand/collapse button
            IconButton(
                onClick = {
                    isTimeExpanded = !isTimeExpanded
                    viewModel.toggleBreakTimes(shopOpeningData.openingID, shopOpeningData.openTime, shopOpeningData.closeTime, isTimeExpanded)
                }
            ) {
                // The click flips isTimeExpanded first, so toggleBreakTimes receives the new state
                // together with this entry's current open and close times.
                ShopInputBreakToggleIcon(isTimeExpanded)
            }
            // Add space to push the delete button to the right
            Spacer(modifier = Modifier.weight(1f))
            // Delete button to remove the entry
            IconButton(
                onClick = { onRemoveClicked(shopOpeningData)},
                enabled = isDeleteIconEnabled
            ) {
                // The button is disabled when isDeleteIconEnabled is false, which the screen sets
                // for index 0. Clicking passes the whole entity to onRemoveClicked.
                ShopInputDeleteIcon()
            }
        }

        // Time Row
        Row(
            modifier = Modifier.padding(start = 10.dp, top = 10.dp)
                .align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The picker is seeded with the current open time. The result travels through
            // onOpenTimeUpdated to updateOpenTime for this openingID.
            Text(
                text = AnnotatedString(shopOpeningData.openTime),
                modifier = Modifier.clickable {
                    showTimePickerDialog(context, shopOpeningData.openTime) { newTime ->
                        onOpenTimeUpdated(newTime)
                    }
                },
                style = MaterialTheme.typography.titleLarge
            )

            // This separator is always shown, so the collapsed row reads "08:00 - 18:00".
            Text(" - ", style = MaterialTheme.typography.titleLarge)

            // When expanded, the row reads open, break start, break end and close, for example
            // "08:00 - 12:00 13:00 - 18:00". The end padding on breakFrom is what separates the
            // two break times.
            if (isTimeExpanded) {
                Text(
                    text = AnnotatedString(shopOpeningData.breakFrom),
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .clickable {
                            // The picker is seeded with breakFrom, and the picked value goes to
                            // updateBreakFrom for this entry.
                            showTimePickerDialog(
                                context,
                                shopOpeningData.breakFrom
                            ) { newTime ->
                                onBreakFromUpdated(newTime)
                            }
                        },
                    style = MaterialTheme.typography.titleLarge
                )

                Text(
                    text = AnnotatedString(shopOpeningData.breakUntil),
                    modifier = Modifier.clickable {
                        // The picker is seeded with breakUntil, and the picked value goes to
                        // updateBreakUntil for this entry.
                        showTimePickerDialog(context, shopOpeningData.breakUntil) { newTime ->
                            onBreakUntilUpdated(newTime)
                        }
                    },
                    style = MaterialTheme.typography.titleLarge
                )

                // This second separator appears only with the break section, between the break end
                // and the close time.
                Text(" - ", style = MaterialTheme.typography.titleLarge)
            }

            Text(
                text = AnnotatedString(shopOpeningData.closeTime),
                modifier = Modifier.clickable {
                    // The picker is seeded with closeTime, and the picked value goes to
                    // updateCloseTime for this entry.
                    showTimePickerDialog(context, shopOpeningData.closeTime) { newTime ->
                        onCloseTimeUpdated(newTime)
                    }
                },
                style = MaterialTheme.typography.titleLarge
            )
            // The trailing weighted spacer takes the row's leftover width after the times.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
fun getLocalizedWeekdays(): List<String> {
    val context = LocalContext.current
    // The order must stay Monday through Sunday, because callers index it with weekday minus one.
    return listOf(
        context.getString(R.string.monday),
        context.getString(R.string.tuesday),
        context.getString(R.string.wednesday),
        context.getString(R.string.thursday),
        context.getString(R.string.friday),
        context.getString(R.string.saturday),
        context.getString(R.string.sunday)
    )
}
