/*
 * Builds the shop editing screen: ShopInputScreen starts loading for shopId, collects the shop
 * name and opening-hours list as state, and passes them to a scaffold whose top bar, body and
 * floating button come from separate composables. ShopInput draws one opening-hours row as a card,
 * with remembered state for the dropdown, the selected weekday and the break toggle.
 * showTimePicker opens a 24-hour dialog for editing a time.
 */
package app.openinghours

import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.belribex.database.OpeningHoursEntity

@Composable
fun ShopInput(
    viewModel: ShopInputViewModel,
    shopOpeningData: OpeningHoursEntity,
    onOpenTimeUpdated: (String) -> Unit,
    onCloseTimeUpdated: (String) -> Unit,
    onBreakFromUpdated: (String) -> Unit,
    onBreakUntilUpdated: (String) -> Unit,
    onRemoveClicked: (OpeningHoursEntity) -> Unit,
    enabled: Boolean,
) {
    // Context für die Wochentags-Namen
    val context = LocalContext.current
    // Position i holds the name for weekday i + 1, so this order must match the stored weekday
    // numbers.
    val weekdays = listOf(
        context.getString(de.ixrotra.belribex.R.string.monday), 
        context.getString(de.ixrotra.belribex.R.string.tuesday),
        context.getString(de.ixrotra.belribex.R.string.wednesday),
        context.getString(de.ixrotra.belribex.R.string.thursday),
        context.getString(de.ixrotra.belribex.R.string.friday),
        context.getString(de.ixrotra.belribex.R.string.saturday),
        context.getString(de.ixrotra.belribex.R.string.sunday)
    )

    val expanded = remember { mutableStateOf(false) }
    // weekday is 1-based, so 1 picks index 0, and a value outside 1..7 throws. Because it is
    // remembered without keys, it ignores later changes to shopOpeningData.weekday.
    val selectedDay = remember { mutableStateOf(weekdays[shopOpeningData.weekday - 1]) }

    // A break counts only when both times are non-blank, so one filled field alone starts as
    // false.
    val hasBreak = remember { mutableStateOf(shopOpeningData.breakFrom.isNotBlank() && shopOpeningData.breakUntil.isNotBlank()) }

    Card(
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Top)
            .padding(10.dp)
    ) {
        // Die Logik liegt in einer Sub-Composable
        ShopInputCardContent(
            viewModel,
            shopOpeningData,
            onRemoveClicked,
            enabled,
            expanded,
            selectedDay,
            weekdays,
            context,
            hasBreak,
            onOpenTimeUpdated,
            onBreakFromUpdated,
            onBreakUntilUpdated,
            onCloseTimeUpdated
        )
    }
}

@Composable
fun ShopInputScreen(viewModel: ShopInputViewModel, navController: NavHostController?, shopId: Long? = null) {
    // Verwenden von LaunchedEffect, um die Coroutine zu starten, wenn die Komposition erstellt wird
    LaunchedEffect(shopId) {
        // The value returned by ShopLoadEffect is invoked at once, and a new shopId cancels the
        // running load and starts another.
        ShopLoadEffect(shopId, viewModel)()
    }

    val textState = viewModel.shopName.collectAsState()
    val listState = viewModel.openingHoursList.collectAsState()
    val focusManager = LocalFocusManager.current // Holen des FocusManagers


    // ShopInputScaffoldContent also returns a function, which is called here with the scaffold's
    // content padding.
    Scaffold(
        topBar = { ShopInputContent(viewModel, navController, shopId) },
        content = { padding ->
            ShopInputScaffoldContent(
                focusManager,
                viewModel,
                listState,
                textState
            )(padding)

        },
        floatingActionButton = { ShopScreenLambda(viewModel) } // FAB separat platzieren
    )
}


/**
 * Missing or non-numeric parts of initialTime fall back to 0, so "9" opens at 09:00 and "" opens
 * at 00:00. The final true selects 24-hour mode.
 */
fun showTimePicker(context: Context, initialTime: String, onTimeSelected: (String) -> Unit) {
    val time = initialTime.split(":").let {
        TimePickerDialog(
            context,
            TimePickerListener(onTimeSelected),
            it.getOrNull(0)?.toIntOrNull() ?: 0, // Handle malformed initialTime safely
            it.getOrNull(1)?.toIntOrNull() ?: 0,
            true
        )
    }
    time.show()
}
