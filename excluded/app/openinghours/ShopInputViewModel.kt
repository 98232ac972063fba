/*
 * Holds the state of a shop edit form, a shop name and a list of opening-hour rows, in state flows
 * the UI reads, and writes it to ShopsRepository. Each edit maps over the list and replaces only
 * the row whose openingID matches, and time edits are dropped when the new value breaks the row's
 * ordering. loadShopData fills both flows from the database. saveShopData either inserts a new
 * shop with its rows and then navigates, or updates an existing shop and replaces its rows.
 * resetState restores the single default row.
 */
package app.openinghours

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.belribex.database.OpeningHoursEntity
import com.belribex.database.Shops
import com.belribex.repository.ShopsRepository
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The repository is the only persistence path; every database call here runs inside viewModelScope
 * on Dispatchers.IO.
 */
class ShopInputViewModel(val shopsRepository: ShopsRepository) : ViewModel() {

    // Initialize _shopName and shopName
    private val _shopName = MutableStateFlow("")
    /**
     * Read-only view for the UI; updateShopName, loadShopData and resetState write the backing
     * flow.
     */
    val shopName = _shopName.asStateFlow()

    // Initialize _openingHoursList and openingHoursList
    private val _openingHoursList = MutableStateFlow(
        listOf(
            OpeningHoursEntity(
                shopID = 0L,
                dayOfWeek = 1,
                openTime = "08:00",
                closeTime = "18:00",
                openingID = 0L,
            )
        )
    )
    val openingHoursList = _openingHoursList.asStateFlow()

    // Helper Functions

    private fun parseTime(timeString: String): LocalTime? {
        // Any parse failure becomes null. For example "8:00" fails because LocalTime.parse expects
        // a two-digit hour.
        return try {
            LocalTime.parse(timeString)
        } catch (e: Exception) {
            null
        }
    }

    private fun formatTime(time: LocalTime): String {
        // Produces two-digit 24-hour text, so 13:05 becomes "13:05", the same shape that parseTime
        // and isValidTimeRange accept.
        return time.format(DateTimeFormatter.ofPattern("HH:mm"))
    }

    // True when both times parse and the end is not before the start
    private fun isValidTimeRange(startTime: String, endTime: String): Boolean {
        // A blank side makes the check fail, so a blank break field can never serve as a bound.
        if (startTime.isBlank() || endTime.isBlank()) return false
        return try {
            val start = LocalTime.parse(startTime)
            val end = LocalTime.parse(endTime)
            // Equal times pass: "12:00" to "12:00" is true, while "18:00" to "08:00" is false.
            !end.isBefore(start)
        } catch (e: Exception) {
            false
        }
    }

    // Shop-related Functions

    fun updateShopName(newName: String) {
        _shopName.value = newName
    }

    fun saveShopData(
        // navhost from UI
        navcontroller: NavHostController,

        // shopID from Navigation
        shopID: Long? = null,
    ) {
        // shopName.value is read when the coroutine runs, not when this method is called.
        viewModelScope.launch(Dispatchers.IO) {
            // Save shop
            Shops(
                // a missing shopID means a new shop
                shopID = shopID ?: 0L,
                // shopName from UI
                shopName = shopName.value
            ).let {
                // For an existing shop the shop row is updated and its opening hours are replaced.
                if (shopID == null) {
                    // The returned ID is written into every row before the rows are inserted, so
                    // the inserted rows carry the new shop's ID.
                    val insertedShopID = shopsRepository.insertShop(it)
                    // Update all OpeningHours shopIDs
                    _openingHoursList.update { list -> list.map { hours -> hours.copy(shopID = insertedShopID) } }
                    // Save OpeningHours
                    _openingHoursList.value.forEach() { openingsHour -> shopsRepository.insertOpeningHours(openingsHour) }
                    // Navigate to shop/insert/{shopID}
                    withContext(Dispatchers.Main) { navcontroller.navigate("shop/insert/$insertedShopID") }
                } else {
                    // This branch leaves the in-memory list and its IDs unchanged and does not
                    // navigate.
                    shopsRepository.updateShop(it)
                    // List-local IDs give way to generated ones
                    shopsRepository.updateOpeningHoursForShop(shopID, _openingHoursList.value.map { hours -> hours.copy(openingID = 0L) })
                }
            }
        }
    }

    fun loadShopData(shopID: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // first() takes only the current emission; the !! below throws if no shop has this ID.
            shopsRepository.getShopById(shopID).first().let { shopData ->
                withContext(Dispatchers.Main) {
                    // Update shopName using updateShopName to ensure consistency
                    updateShopName(shopData!!.shopName)
                    // Load OpeningHours
                    _openingHoursList.update {
                        // The whole list is replaced with the stored rows, so unsaved edits are
                        // discarded; an empty result leaves the list empty.
                        shopsRepository.getOpeningHoursByShop(shopID).first()
                    }
                }
            }
        }
    }

    fun resetState() {
        // Restores the same values as the initial state.
        _shopName.value = ""
        _openingHoursList.value = listOf(
            // Reset openingHoursList
            OpeningHoursEntity(
                shopID = 0L,
                dayOfWeek = 1,
                openTime = "08:00",
                closeTime = "18:00",
                openingID = 0L,
            )
        )
    }


    // Opening Hours-related Functions


    fun addNewOpeningHours() {
        _openingHoursList.update {
            // The new row takes the first row's shopID, or 0 for an empty list. Its openingID is
            // one above the current maximum, so IDs 0, 1 and 4 give 5, and an empty list gives 1.
            it + OpeningHoursEntity(
                shopID = it.firstOrNull()?.shopID ?: 0L,
                openTime = "08:00",
                closeTime = "18:00",
                openingID = (it.maxOfOrNull { hours -> hours.openingID } ?: 0L) + 1,
                dayOfWeek = 1
            )
        }
    }

    fun toggleBreakTimes(
        openingID: Long,
        openTime: String,
        closeTime: String,
        showBreakTimes: Boolean
    ) {
        // Turning breaks on fills them only when a field is still blank, so existing break times
        // are kept. Hiding clears both fields of the matching row.
        if (showBreakTimes) {
            // Show Break Times: Set breakFrom and breakUntil to mid of work day
            _openingHoursList.update { list ->
                list.map { hours ->
                    if (hours.openingID == openingID && (hours.breakFrom.isBlank() || hours.breakUntil.isBlank())) {
                        // The arguments are parsed, not the row's stored times, so the caller must
                        // pass the row's current open and close.
                        val open = parseTime(openTime)
                        val close = parseTime(closeTime)
                        if (open != null && close != null) {
                            val totalMinutes = Duration.between(open, close).toMinutes()
                            // For spans of three hours or more, a one-hour break is centred on the
                            // midpoint: 08:00 to 18:00 is 600 minutes, midpoint 300, giving 12:30
                            // to 13:30.
                            if (totalMinutes >= 180) { // At least 3 hours
                                val midPoint = totalMinutes / 2
                                val breakDuration = 60 // 1 hour break
                                val breakFrom = open.plusMinutes(midPoint - breakDuration / 2)
                                val breakUntil = open.plusMinutes(midPoint + breakDuration / 2)
                                hours.copy(
                                    breakFrom = formatTime(breakFrom),
                                    breakUntil = formatTime(breakUntil)
                                )
                            } else if (totalMinutes > 0) {
                                // Adjust break duration proportionally
                                val midPoint = totalMinutes / 2
                                // Shorter spans get a third of the span: 09:00 to 11:00 is 120
                                // minutes, midpoint 60, break 40, giving 09:40 to 10:20. If close
                                // is not after open, the row stays unchanged.
                                val breakDuration = totalMinutes / 3
                                val breakFrom = open.plusMinutes(midPoint - breakDuration / 2)
                                val breakUntil = open.plusMinutes(midPoint + breakDuration / 2)
                                hours.copy(
                                    breakFrom = formatTime(breakFrom),
                                    breakUntil = formatTime(breakUntil)
                                )
                            } else hours
                        } else hours
                    } else hours
                }
            }
        } else {
            // Hide Break Times: Set breakFrom and breakUntil to blank
            _openingHoursList.update { list ->
                list.map { hours ->
                    if (hours.openingID == openingID) hours.copy(
                        breakFrom = "",
                        breakUntil = ""
                    ) else hours
                }
            }
        }
    }

    fun updateBreakFrom(openingID: Long, newTime: String) {
        // A blank value always clears the field. Otherwise the value must lie between openTime and
        // breakUntil, or between openTime and closeTime when breakUntil is blank. With open 08:00
        // and breakUntil 13:00, "12:00" is taken and "14:00" is ignored.
        _openingHoursList.update { list ->
            list.map { hours ->
                if (hours.openingID == openingID) {
                    // Unset Break Times
                    if (newTime.isBlank()) hours.copy(breakFrom = newTime)
                    else if (isValidTimeRange(
                            hours.openTime,
                            newTime
                        ) && isValidTimeRange(newTime, hours.breakUntil)
                    ) hours.copy(breakFrom = newTime)
                    else if (isValidTimeRange(
                            hours.openTime,
                            newTime
                        ) && isValidTimeRange(
                            newTime,
                            hours.closeTime
                        ) && hours.breakUntil.isBlank()
                    ) hours.copy(breakFrom = newTime)
                    else hours
                } else hours
            }
        }
    }

    fun updateBreakUntil(openingID: Long, newTime: String) {
        _openingHoursList.update { list ->
            list.map {
                // The first check fails while breakFrom is blank, because blank bounds are
                // rejected. In that case the value must lie between openTime and closeTime.
                if (it.openingID == openingID) {
                    // Unset Break Times
                    if (newTime.isBlank()) it.copy(breakUntil = newTime)
                    else if (isValidTimeRange(
                            it.breakFrom,
                            newTime
                        ) && isValidTimeRange(newTime, it.closeTime)
                    ) it.copy(breakUntil = newTime)
                    else if (isValidTimeRange(
                            it.openTime,
                            newTime
                        ) && isValidTimeRange(
                            newTime,
                            it.closeTime
                        ) && it.breakFrom.isBlank()
                    ) it.copy(breakUntil = newTime)
                    else it
                } else it
            }
        }
    }

    fun updateCloseTime(openingID: Long, newCloseTime: String) {
        _openingHoursList.update { list ->
            list.map {
                // Only openTime bounds the new close time, and a value earlier than it is ignored.
                // The break fields are left as they are.
                if (it.openingID == openingID && isValidTimeRange(
                        it.openTime,
                        newCloseTime
                    )
                ) it.copy(closeTime = newCloseTime)
                else it
            }
        }
    }

    fun updateDayOfWeek(openingID: Long, dayOfWeek: Int) {
        // For a saved shop the day is written to the database before the state changes, unlike the
        // other edits, which only change the in-memory list. An unsaved shop's IDs are list-local.
        viewModelScope.launch(Dispatchers.IO) {
            // Update in database
            if (_openingHoursList.value.any { it.openingID == openingID && it.shopID != 0L })
                // Rows with shopID 0 exist only in memory, so the database write is skipped for
                // them.
                shopsRepository.updateOpeningHoursDayOfWeek(openingID, dayOfWeek)
            // Update state
            _openingHoursList.update { list ->
                list.map {
                    // The state change runs on the IO dispatcher after the database write.
                    // MutableStateFlow.update applies the change atomically.
                    if (it.openingID == openingID) it.copy(dayOfWeek = dayOfWeek)
                    else it
                }
            }
        }
    }

    fun updateOpenTime(openingID: Long, newOpenTime: String) {
        // The new open time must not be after the row's closeTime, otherwise the edit is ignored.
        _openingHoursList.update { list ->
            list.map { openingsHour ->
                if (openingsHour.openingID == openingID && isValidTimeRange(newOpenTime, openingsHour.closeTime)
                ) openingsHour.copy(openTime = newOpenTime)
                else openingsHour
            }
        }
    }

    fun removeOpeningHours(openingID: Long) {
        // A one-row list is returned unchanged, even when its ID matches, so this call never
        // removes the last row. An unknown ID also leaves the list unchanged.
        _openingHoursList.update { list ->
            if (list.size > 1) list.filterNot {
                it.openingID == openingID
            } else list
        }
    }
}
