/*
 * Renders top bar actions as a button that sets expandedState to true and a dropdown driven by
 * that same state. Each of its two entries runs its own callback and then closes the menu, while a
 * dismiss request closes it without calling either.
 */
package app.ui.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Top bar actions: a menu button that opens a dropdown with two entries.
class AppBarMenuContent(
    val expandedState: MutableState<Boolean>,
    val onFirstClick: () -> Unit,
    val onSecondClick: () -> Unit,
) {
    val content: @Composable RowScope.() -> Unit = {
        IconButton(
            onClick = { expandedState.value = true },
            content = ShopComposables.menuButtonIcon,
        )
        DropdownMenu(
            expanded = expandedState.value,
            onDismissRequest = { expandedState.value = false },
        ) {
            // Resetting expandedState after the callback keeps the menu from staying open once an
            // entry is picked.
            DropdownMenuItem(
                text = ShopComposables.aboutDialogContent,
                onClick = {
                    onFirstClick()
                    expandedState.value = false
                },
            )
            DropdownMenuItem(
                text = ShopComposables.licenseDialogContent,
                onClick = {
                    onSecondClick()
                    expandedState.value = false
                },
            )
        }
    }
}
