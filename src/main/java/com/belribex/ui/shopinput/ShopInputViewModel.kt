/*
 * Holds the editable state of a shop form, a shop name and a list of opening-hours entries, each
 * exposed to the UI as a read-only StateFlow. Editing methods find an entry by openingID and swap
 * in a modified copy. They silently reject times that would put an end before a start.
 * loadShopData fills the state from the repository, and saveShopData writes the name and then the
 * hours back. resetState restores a single default entry.
 */
package com.belribex.ui.shopinput

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.belribex.database.OpeningHoursEntity
import com.belribex.database.ShopsEntity
import com.belribex.repository.ShopsRepository
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ShopInputViewModel(val shopsRepository: ShopsRepository) : ViewModel() {

    private val _shopName = MutableStateFlow("")
    val shopName: StateFlow<String> = _shopName.asStateFlow()

    /**
     * Starts with one entry for weekday 1, 08:00 to 18:00, openingID 0. loadShopData and
     * resetState rebuild the same default.
     */
    private val _openingHoursList = MutableStateFlow(
        listOf(
            OpeningHoursEntity(shopID = 0L, weekday = 1, openTime = "08:00", closeTime = "18:00", openingID = 0L)
        )
    )
    val openingHoursList: StateFlow<List<OpeningHoursEntity>> = _openingHoursList.asStateFlow()

    fun updateShopName(newName: String) {
        _shopName.value = newName
    }

    fun loadShopData(shopId: Long) {
        viewModelScope.launch {
            val shopWithDetails = shopsRepository.getShopWithOpeningHours(shopId)
            // A null result leaves the current state untouched. A shop with no stored hours gets
            // one default entry carrying its id, so the list never ends up empty.
            shopWithDetails?.let {
                _shopName.value = it.shopsEntity.shopName
                val hours = it.openingHours
                _openingHoursList.value = hours.ifEmpty {
                    listOf(
                        OpeningHoursEntity(shopID = shopId, weekday = 1, openTime = "08:00", closeTime = "18:00", openingID = 0L)
                    )
                }
            }
        }
    }

    fun addNewOpeningHours() {
        // The shop id is copied from the first entry, or 0. The new id is one above the highest
        // openingID, so ids 0 and 3 give 4, which keeps ids unique even after removals.
        val shopID = _openingHoursList.value.firstOrNull()?.shopID ?: 0L
        val newId = (_openingHoursList.value.maxOfOrNull { it.openingID } ?: 0L) + 1L

        _openingHoursList.update { current ->
            current + OpeningHoursEntity(shopID = shopID, weekday = 1, openTime = "08:00", closeTime = "18:00", openingID = newId)
        }
    }

    fun toggleBreakTimes(openingID: Long, openTime: String, closeTime: String, isExpanded: Boolean) {
        if (isExpanded) {
            _openingHoursList.update { list ->
                list.map { hour ->
                    if (hour.openingID == openingID && (hour.breakFrom.isNullOrBlank() || hour.breakUntil.isNullOrBlank())) {
                        val parsedOpenTime = parseTime(openTime)
                        val parsedCloseTime = parseTime(closeTime)

                        if (parsedOpenTime != null && parsedCloseTime != null) {
                            val totalMinutes = Duration.between(parsedOpenTime, parsedCloseTime).toMinutes()

                            // Suggest a break centred in the opening period
                            if (totalMinutes >= 180) {
                                // Long periods get a fixed 60-minute break around the midpoint.
                                // For example, 08:00 to 18:00 is 600 minutes with a midpoint of
                                // 300, giving 12:30 to 13:30.
                                val midPoint = totalMinutes / 2
                                val buffer = 30L
                                val suggestedBreakStart = parsedOpenTime.plusMinutes(midPoint - buffer)
                                val suggestedBreakEnd = parsedOpenTime.plusMinutes(midPoint + buffer)

                                hour.copy(
                                    breakFrom = formatTime(suggestedBreakStart),
                                    breakUntil = formatTime(suggestedBreakEnd)
                                )
                            } else if (totalMinutes > 0) {
                                // Shorter periods get a break about a third of their length,
                                // centred, with integer division rounding down. For example, 08:00
                                // to 10:00 is 120 minutes, a third is 40 and half of that is 20,
                                // giving 08:40 to 09:20.
                                val oneThird = totalMinutes / 3
                                val midPoint = totalMinutes / 2
                                val halfBreak = oneThird / 2

                                val suggestedBreakStart = parsedOpenTime.plusMinutes(midPoint - halfBreak)
                                val suggestedBreakEnd = parsedOpenTime.plusMinutes(midPoint + halfBreak)

                                hour.copy(
                                    breakFrom = formatTime(suggestedBreakStart),
                                    breakUntil = formatTime(suggestedBreakEnd)
                                )
                            } else {
                                // A close time not after the open time gives zero or negative
                                // minutes, so no break is suggested.
                                hour
                            }
                        } else {
                            hour
                        }
                    } else {
                        hour
                    }
                }
            }
        } else {
            // Collapsing clears both break fields of the matching entry to empty strings.
            _openingHoursList.update { list ->
                list.map { hour ->
                    if (hour.openingID == openingID) {
                        hour.copy(breakFrom = "", breakUntil = "")
                    } else {
                        hour
                    }
                }
            }
        }
    }

    private fun parseTime(timeStr: String): LocalTime? {
        return try {
            // ISO parsing accepts the "HH:mm" strings used here. Any unparseable text yields null,
            // which skips the suggestion.
            LocalTime.parse(timeStr)
        } catch (e: Exception) {
            null
        }
    }

    private fun formatTime(time: LocalTime): String {
        return time.format(DateTimeFormatter.ofPattern("HH:mm"))
    }


    fun updateOpenTime(openingID: Long, newOpenTime: String) {
        _openingHoursList.update { hours ->
            hours.map {
                if (it.openingID == openingID) {
                    // The value is kept only if it is not after closeTime, and equal times pass. A
                    // blank or unparseable closeTime rejects every value.
                    if (isValidTimeRange(newOpenTime, it.closeTime)) {
                        it.copy(openTime = newOpenTime)
                    } else it
                } else it
            }
        }
    }

    fun updateCloseTime(openingID: Long, newCloseTime: String) {
        _openingHoursList.update { hours ->
            hours.map {
                if (it.openingID == openingID) {
                    if (isValidTimeRange(it.openTime, newCloseTime)) {
                        it.copy(closeTime = newCloseTime)
                    } else it
                } else it
            }
        }
    }

    fun updateBreakFrom(openingID: Long, newTime: String) {
        _openingHoursList.update { hours ->
            hours.map {
                if (it.openingID == openingID) {
                    // A blank value clears the field without any range check.
                    if (newTime.isBlank()) {
                        it.copy(breakFrom = newTime)
                    } else {
                        when {
                            // When breakUntil is set, the start must lie between openTime and
                            // breakUntil. When breakUntil is blank, closeTime is the upper bound
                            // instead.
                            isValidTimeRange(it.openTime, newTime) && isValidTimeRange(newTime, it.breakUntil) -> it.copy(breakFrom = newTime)
                            isValidTimeRange(it.openTime, newTime) && isValidTimeRange(newTime, it.closeTime) && it.breakUntil.isNullOrBlank() -> it.copy(breakFrom = newTime)
                            else -> it
                        }
                    }
                } else it
            }
        }
    }

    fun updateBreakUntil(openingID: Long, newTime: String) {
        _openingHoursList.update { hours ->
            hours.map {
                if (it.openingID == openingID) {
                    if (newTime.isBlank()) {
                        it.copy(breakUntil = newTime)
                    } else {
                        when {
                            // When breakFrom is set, the end must lie between breakFrom and
                            // closeTime. When breakFrom is blank, openTime and closeTime are the
                            // bounds.
                            isValidTimeRange(it.breakFrom, newTime) && isValidTimeRange(newTime, it.closeTime) -> it.copy(breakUntil = newTime)
                            isValidTimeRange(it.openTime, newTime) && isValidTimeRange(newTime, it.closeTime) && it.breakFrom.isNullOrBlank() -> it.copy(breakUntil = newTime)
                            else -> it
                        }
                    }
                } else it
            }
        }
    }

    fun removeOpeningHours(openingID: Long) {
        // Removal is refused while only one entry remains, and an unknown id changes nothing.
        if (_openingHoursList.value.size > 1) {
            _openingHoursList.update { hours ->
                hours.filterNot { it.openingID == openingID }
            }
        }
    }

    fun saveShopData(
        navController: NavHostController?,
        shopId: Long? = null
    ) {
        viewModelScope.launch {
            // Both values are read once, so edits made during the repository calls are not saved.
            val currentShopName = _shopName.value
            val currentHours = _openingHoursList.value

            // A blank name skips everything, including navigation and reset.
            if (currentShopName.isNotBlank()) {
                // An existing shop is updated under its own id. A new shop is inserted with id 0,
                // and the id returned by addShopToRoom is used for its hours.
                val resolvedId = if (shopId != null) {
                    shopsRepository.updateShop(ShopsEntity(currentShopName, shopId))
                    shopId
                } else {
                    shopsRepository.addShopToRoom(ShopsEntity(currentShopName, 0L))
                }

                // Entries are rebuilt with the resolved shop id but without their openingID, so
                // the entity's default openingID is used for every saved row.
                val associatedHours = currentHours.map {
                    OpeningHoursEntity(
                        shopID = resolvedId,
                        weekday = it.weekday,
                        openTime = it.openTime,
                        closeTime = it.closeTime,
                        breakFrom = it.breakFrom,
                        breakUntil = it.breakUntil
                    )
                }

                shopsRepository.updateOpeningHoursForShop(resolvedId, associatedHours)

                // Navigation and clearing the form happen only after all repository calls have
                // returned.
                navController?.navigateUp()
                resetState()
            }
        }
    }

    fun resetState() {
        _shopName.value = ""
        _openingHoursList.value = listOf(
            OpeningHoursEntity(shopID = 0L, weekday = 1, openTime = "08:00", closeTime = "18:00", openingID = 0L)
        )
    }

    private fun isValidTimeRange(from: String?, to: String?): Boolean {
        // Null or blank ends and parse failures are invalid, and equal times are valid. So "09:00"
        // to "09:00" is true, while "10:00" to "09:00" is false.
        if (from.isNullOrBlank() || to.isNullOrBlank()) return false

        return try {
            val fromTime = LocalTime.parse(from)
            val toTime = LocalTime.parse(to)
            !toTime.isBefore(fromTime)
        } catch (_: Exception) {
            false
        }
    }

    fun updateDayOfWeek(openingID: Long, newDay: Int) {
        // Unlike the other editors, this reads and replaces the list in two separate steps inside
        // a coroutine rather than through update.
        viewModelScope.launch {
            val hours = openingHoursList.value.map {
                if (it.openingID == openingID) it.copy(weekday = newDay) else it
            }
            _openingHoursList.value = hours
        }
    }
}
