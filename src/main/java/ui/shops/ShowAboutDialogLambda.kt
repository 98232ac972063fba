/*
 * Emits true into the view model's about-dialog flag so ShopsScreen shows AboutDialog.
 */
package ui.shops

class ShowAboutDialogLambda(private val viewModel: OpeningHoursViewModel) {
    suspend operator fun invoke() {
        viewModel._showAboutDialog.emit(true)
    }
}
