/*
 * A suspend function value that runs the view model's shop loading; the scope argument is not
 * used.
 */
package ui.shops

import kotlinx.coroutines.CoroutineScope

class LoadShopsLambda(
    private val viewModel: OpeningHoursViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadAllShopsWithOpeningHours()
    }
}
