/*
 * Supplies the pieces the shop input screen is built from: icons, the shop name field and a
 * weekday dropdown. Only the two text fields write anything. The name field sends every keystroke
 * to ShopInputViewModel.updateShopName. The dropdown writes the chosen weekday number to the
 * opening-hours row identified by openingID. The icons are plain visuals whose content
 * descriptions let tests and accessibility services find them.
 */
package com.belribex.ui.shopinput

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.belribex.database.OpeningHoursEntity
import de.ixrotra.belribex.R

/**
 * Rows that use this align their children to the top.
 */
val ShopInputRowVerticalArrangement = Arrangement.Top

@Composable
fun ShopInputAddIcon() {
    // ShopDetailsScreenTest finds the add button by the description "Add Icon", so changing it
    // breaks that test.
    Icon(Icons.Filled.Add, "Add Icon")
}

@Composable
fun ShopInputDeleteIcon() {
    // Matches the "Delete" description the details top bar uses.
    Icon(painterResource(R.drawable.shop_delete), "Delete")
}

/**
 * The description names what a tap does: collapse an open break, expand a closed one.
 */
@Composable
fun ShopInputBreakToggleIcon(expanded: Boolean) {
    Icon(
        if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
        if (expanded) "Collapse" else "Expand"
    )
}

/**
 * Single line; Done clears the focus, which closes the keyboard.
 */
@Composable
fun ShopNameTextField(viewModel: ShopInputViewModel, shopName: String, focusManager: FocusManager) {
    // The field shows whatever shopName the caller passes in. Typing only changes the text once
    // the view model's state comes back around.
    OutlinedTextField(
        value = shopName,
        onValueChange = viewModel::updateShopName,
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        placeholder = { Text(stringResource(R.string.shop_name)) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        singleLine = true,
    )
}

/**
 * The read-only field shows the chosen day and opens the menu. A choice stores weekday index + 1,
 * so Monday is 1.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.ShopInputDayDropdown(
    selectedDay: String,
    weekDays: List<String>,
    expanded: Boolean,
    onDismiss: () -> Unit,
    onDaySelected: (String) -> Unit,
    viewModel: ShopInputViewModel,
    shopOpeningData: OpeningHoursEntity,
    context: Context
) {
    // onValueChange does nothing because the field is read-only. The PrimaryNotEditable anchor
    // makes a tap on it open the menu instead of the keyboard.
    OutlinedTextField(
        value = selectedDay,
        onValueChange = {},
        // Narrower than a text field's default, so the break and delete buttons fit beside it.
        modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, true).width(180.dp),
        readOnly = true,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
        colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(),
    )
    // Opening and closing belong to the caller: this code only reads expanded and calls onDismiss.
    ExposedDropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
        // The first entry stores 1 and the third (index 2) stores 3. The order is fixed: the
        // caller's label updates first, then the row keyed by openingID, then the menu closes.
        weekDays.forEachIndexed { index, day ->
            DropdownMenuItem(
                text = { Text(day) },
                onClick = {
                    onDaySelected(day)
                    viewModel.updateDayOfWeek(shopOpeningData.openingID, index + 1)
                    onDismiss()
                },
            )
        }
    }
}
