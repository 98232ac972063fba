/*
 * Fills a scaffold's content slot with a full-size light gray surface padded by the scaffold's
 * content padding. It places the shop input column inside that surface and passes its four values
 * through unchanged.
 */
package app.openinghours

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color

class ShopInputScaffoldContent(
    private val focusManager: FocusManager,
    private val viewModel: ShopInputViewModel,
    private val listState: State<*>,
    private val textState: State<String>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(contentPadding: PaddingValues) {
        // Padding by contentPadding keeps the surface out of the areas the scaffold reserves for
        // its bars.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            color = Color.LightGray,
            content = ShopInputColumnContent(
                focusManager = focusManager,
                viewModel = viewModel,
                listState = listState,
                textState = textState,
            ),
        )
    }
}
