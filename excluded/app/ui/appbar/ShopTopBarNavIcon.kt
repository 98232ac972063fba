/*
 * Provides a single icon button for a top bar row that passes its click straight to onClick.
 */
package app.ui.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class ShopTopBarNavIcon(
    val onClick: () -> Unit,
) {
    val content: @Composable RowScope.() -> Unit = {
        IconButton(onClick = onClick, content = ShopComposables.shopScreenFabContent)
    }
}
