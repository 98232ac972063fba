/*
 * Builds the body of a dropdown menu: one item per entry in options, labeled with that entry. Each
 * item's click handler is a SelectOptionAction built from the option, its index, viewModel,
 * entity, context and the shared selectedOption and expanded states.
 */
package app.openinghours

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.belribex.database.OpeningHoursEntity

class ShopDropdownItems(
    val context: Context,
    val selectedOption: MutableState<String>,
    val expanded: MutableState<Boolean>,
    val viewModel: ShopInputViewModel,
    val entity: OpeningHoursEntity,
    val options: List<String>,
) {
    val content: @Composable ColumnScope.() -> Unit = {
        options.forEachIndexed { index, option ->
            val onClick = remember(option, viewModel, entity, index, context) {
                SelectOptionAction(option, viewModel, entity, index, context, selectedOption, expanded)
            }
            DropdownMenuItem(
                text = { Text(option) },
                onClick = onClick,
            )
        }
    }
}
