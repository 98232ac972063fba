/*
 * Fills an exposed dropdown box with a read-only outlined field showing selectedOption.value and a
 * menu whose items come from ShopDropdownItems built with the same arguments. The field and the
 * items share the expanded and selectedOption states, so the field's trailing arrow follows
 * expanded and its text changes whenever selectedOption is written.
 */
package app.openinghours

import android.content.Context

import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.belribex.database.OpeningHoursEntity

// Read-only text field that anchors the dropdown of selectable options.
class ShopDropdownMenuContent(
    val context: Context,
    val selectedOption: MutableState<String>,
    val expanded: MutableState<Boolean>,
    val viewModel: ShopInputViewModel,
    val entity: OpeningHoursEntity,
    val options: List<String>,
) {
    /**
     * The field ignores typed edits, so its text changes only through selectedOption. Dismissing
     * the menu just sets expanded to false and leaves the selection as it was.
     */
    val content: @Composable ExposedDropdownMenuBoxScope.() -> Unit = {
        OutlinedTextField(
            value = selectedOption.value,
            onValueChange = {},
            modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, true),
            readOnly = true,
            label = ShopComposables.shopInputContent,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
            colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(),
        )
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            content = ShopDropdownItems(context, selectedOption, expanded, viewModel, entity, options).content,
        )
    }
}
