/*
 * Sets the weekday on every opening-hours row whose openingID matches and leaves all other rows
 * unchanged.
 */
package app.openinghours

fun SetWeekdayCoroutine(viewModel: OpeningHoursViewModel, openingId: Long, weekday: Int) {
    val updatedList = viewModel.openingHoursList.value.map {
        if (it.openingID == openingId) it.copy(weekday = weekday) else it
    }
    viewModel._openingHoursList.value = updatedList
}
