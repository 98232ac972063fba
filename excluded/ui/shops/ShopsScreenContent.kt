/*
 * Fills the screen, minus the given content padding, with a light gray surface and renders the
 * shop list inside it, passing the view model and navigation controller through unchanged.
 */
package ui.shops

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController

@Composable
fun ShopsScreenContent(
    viewModel: OpeningHoursViewModel,
    navController: NavHostController,
    contentPadding: PaddingValues
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding),
        color = Color.LightGray,
    ) {
        // The list is drawn inside the surface, so it gets the gray background and the padded
        // bounds.
        ShopsListContent(viewModel, navController)
    }
}
