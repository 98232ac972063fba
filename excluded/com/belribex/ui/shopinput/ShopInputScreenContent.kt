/*
 * Shows an editable shop name field above a scrolling list of opening-hours rows, reading both
 * from Compose State holders and sending every edit to the view model. Values are read inside the
 * composable, so it redraws when the view model updates those states.
 */
package com.belribex.ui.shopinput

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.belribex.database.OpeningHoursEntity

/**
 * The caller supplies the focus manager, the view model and the states; the class keeps no state
 * of its own.
 */
private class ShopInputScreenContent(
    private val focusManager: FocusManager,
    private val viewModel: ShopInputViewModel,
    private val openingHoursEntityList: State<List<OpeningHoursEntity>>,
    private val shopName: State<String>,
) {
    @Composable
    operator fun invoke() {
        Column {
            // The field shows only what shopName holds, so a typed character appears only once
            // updateShopName changes that state. The Done key clears focus.
            OutlinedTextField(
                value = shopName.value,
                onValueChange = { viewModel.updateShopName(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                placeholder = { Text(text = "タイトルを入力") },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                singleLine = true,
            )
            LazyColumn {
                // Each row is keyed by openingID, so a row keeps its state when rows are added or
                // removed; these keys must be unique within the list.
                items(openingHoursEntityList.value, key = { entity -> entity.openingID }) {
                        // deleteFlag is true only when more than one entry exists, for example
                        // false for a list of size 1.
                        entity ->
                    ShopInput(
                        viewModel,
                        openingHours = entity,
                        allDay = { viewModel.updateAllDay(entity, it) },
                        openingStartTime = { viewModel.updateOpeningStartTime(entity, it) },
                        openingEndTime = { viewModel.updateOpeningEndTime(entity, it) },
                        addBreakButton = { viewModel.addBreakItem(entity) },
                        delete = { viewModel.deleteOpeningHours(it) },
                        deleteFlag = openingHoursEntityList.value.size > 1
                    )
                }
            }
        }
    }
}
