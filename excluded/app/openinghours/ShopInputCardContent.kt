/*
 * Renders one opening-hours entry as two rows inside the caller's column. The first row holds a
 * day dropdown, a break toggle and a remove button. The second shows the open and close times,
 * with the break-from and break-until times placed between them while hasBreak is true. The
 * expanded, selectedOption and hasBreak states are owned by the caller, so writes made here also
 * recompose the caller's UI. Click handlers are created inside remember blocks keyed on the values
 * they capture, so the same handler is reused across recompositions until one of those inputs
 * changes.
 */
package app.openinghours

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.retain.a_2
import app.hours.ShopDetailAction
import com.belribex.database.OpeningHoursEntity

/**
 * The time-field callbacks are never called here; each one is handed to its own TimeFieldClick
 * along with a fixed index.
 */
class ShopInputCardContent(
    private val viewModel: ShopInputViewModel,
    private val hours: OpeningHoursEntity,
    private val onRemoveHours: (OpeningHoursEntity) -> Unit,
    private val isRemoveEnabled: Boolean,
    private val expanded: MutableState<Boolean>,
    private val selectedOption: MutableState<String>,
    private val options: List<String>,
    private val context: Context,
    private val hasBreak: MutableState<Boolean>,
    private val showOpenTimePicker: (String) -> Unit,
    private val showBreakSection: (String) -> Unit,
    private val showBreakSection2: (String) -> Unit,
    private val showCloseTimePicker: (String) -> Unit
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Column-specific modifiers such as align(Alignment.CenterHorizontally) exist only inside
        // ColumnScope, so the scope passed to invoke is entered with with(columnScope).
        val rowModifier = with(columnScope) { Modifier.padding(start = 10.dp).align(Alignment.CenterHorizontally) }
        val verticalAlignment = Alignment.CenterVertically

        Row(modifier = rowModifier, verticalAlignment = verticalAlignment) {
            // Selection dropdown
            ExposedDropdownMenuBox(
                expanded = expanded.value,
                onExpandedChange = { expanded.value = it }
            ) {
                renderDaySelectionDropdownMenu(
                    selectedDay = selectedOption,
                    expanded = expanded,
                    options = options,
                    viewModel = viewModel,
                    hours = hours,
                    context = context
                )
            }

            // Icon button bound to the break state
            val onClick = remember(viewModel, hours) {
                ShopDetailAction(
                    viewModel = viewModel,
                    hours = hours,
                    index = 5,
                    hasBreak = hasBreak
                )
            }
            IconButton(onClick = onClick, content = ExpandIconLambda(hasBreak))

            // Spacer to push remove button to the right
            Spacer(modifier = Modifier.weight(1f))

            // Remove button
            val onRemoveClick = remember(onRemoveHours, hours) {
                a_2(5, onRemoveHours, hours)
            }
            // When isRemoveEnabled is false, the button is drawn disabled and ignores clicks.
            IconButton(
                onClick = onRemoveClick,
                enabled = isRemoveEnabled,
                content = DialogComposables.closeFieldContent
            )
        }

        // Time row with open and close times
        val timeRowModifier = with(columnScope) {
            Modifier.padding(start = 10.dp, top = 10.dp).align(Alignment.CenterHorizontally)
        }

        Row(modifier = timeRowModifier, verticalAlignment = Alignment.CenterVertically) {
            val typography = MaterialTheme.typography

            // Open time
            Text(
                text = AnnotatedString(hours.openTime),
                modifier = Modifier.clickable(
                    onClick = remember(context, hours, showOpenTimePicker) {
                        // The four TimeFieldClick handlers differ only in their callback and their
                        // literal index (0, 1, 2 or 3), which is what tells the fields apart.
                        TimeFieldClick(context, hours, showOpenTimePicker, 0)
                    }
                ),
                style = typography.titleLarge
            )

            // Separator dash
            Text(text = " - ", style = typography.titleLarge)

            // Break section if enabled
            if (hasBreak.value) {
                // Break from time
                Text(
                    text = AnnotatedString(hours.breakFrom),
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .clickable(
                            onClick = remember(context, hours, showBreakSection) {
                                TimeFieldClick(context, hours, showBreakSection, 1)
                            }
                        ),
                    style = typography.titleLarge
                )

                // Break until time
                Text(
                    text = AnnotatedString(hours.breakUntil),
                    modifier = Modifier.clickable(
                        onClick = remember(context, hours, showBreakSection2) {
                            TimeFieldClick(context, hours, showBreakSection2, 2)
                        }
                    ),
                    style = typography.titleLarge
                )

                // Separator dash
                Text(text = " - ", style = typography.titleLarge)
            }

            // Close time
            Text(
                text = AnnotatedString(hours.closeTime),
                modifier = Modifier.clickable(
                    onClick = remember(context, hours, showCloseTimePicker) {
                        TimeFieldClick(context, hours, showCloseTimePicker, 3)
                    }
                ),
                style = typography.titleLarge
            )

            // Spacer to push content to the left
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
