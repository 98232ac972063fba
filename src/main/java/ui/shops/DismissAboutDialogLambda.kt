/*
 * Emits false into the view model's about-dialog flag, hiding the dialog.
 */
package ui.shops

class DismissAboutDialogLambda(private val viewModel: OpeningHoursViewModel) {
    suspend operator fun invoke() {
        viewModel._showAboutDialog.emit(false)
    }
}
