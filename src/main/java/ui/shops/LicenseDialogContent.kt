/*
 * Shows license text in a top-aligned column: a localized intro line with the license name
 * appended, then a localized note, then the license address as link text in the theme's primary
 * color. Tapping the address passes it to the UriHandler the caller supplies, so that handler
 * decides how it is opened.
 */
package ui.shops

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.ixrotra.belribex.R

@Composable
fun LicenseDialogContent(uriHandler: UriHandler) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "${stringResource(R.string.licence_info)} GNU General Public License v3 (GPLv3).",
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.licence_link_info),
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = "https://www.gnu.org/licenses/gpl-3.0.html",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.clickable {
                // This address must match the text shown above, so that a tap opens exactly what
                // the user reads.
                uriHandler.openUri("https://www.gnu.org/licenses/gpl-3.0.html")
            }
        )
    }
}
