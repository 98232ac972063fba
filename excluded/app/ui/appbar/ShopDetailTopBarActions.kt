/*
 * Provides two top bar icon buttons in a row, the first wired to onFirstClick and the second to
 * onSecondClick, with no state of their own.
 */
package app.ui.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class ShopDetailTopBarActions(
    val onFirstClick: () -> Unit,
    val onSecondClick: () -> Unit,
) {
    val content: @Composable RowScope.() -> Unit = {
        IconButton(onClick = onFirstClick, content = ShopComposables.shopListIconContent)
        IconButton(onClick = onSecondClick, content = ShopComposables.shopListEmptyContent)
    }
}
