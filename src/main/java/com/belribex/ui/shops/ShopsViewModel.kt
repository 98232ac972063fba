/*
 * Holds shop data and dialog flags as StateFlows for the UI, and works out open or closed status
 * and countdown texts from each shop's opening hours against the device clock.
 * loadAllShopsWithOpeningHours collects the repository's shop list and rebuilds a map keyed by
 * shop ID on each emission. The status methods each take one ShopWithOpeningHours and return
 * either a Boolean or a TimeInfo of a string resource plus its format arguments. The about and
 * license dialog flags are switched by matching click and dismiss methods.
 */
package com.belribex.ui.shops

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belribex.database.ShopsEntity
import com.belribex.database.relations.ShopWithOpeningHours
import com.belribex.repository.ShopsRepository
import com.belribex.ui.details.TimeInfo
import de.ixrotra.belribex.R
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ShopsViewModel(
    val shopsRepository: ShopsRepository
) : ViewModel() {

    /**
     * Stays empty until loadAllShopsWithOpeningHours runs, and is then replaced as a whole on each
     * shop-list emission rather than updated in place.
     */
    private val _shopsWithHours = MutableStateFlow<Map<Long, ShopWithOpeningHours>>(emptyMap())
    val shopsWithHours: StateFlow<Map<Long, ShopWithOpeningHours>> = _shopsWithHours

    /**
     * Created once at construction from the repository; the shop IDs used below come from a second
     * getShops collection.
     */
    val shops: Flow<List<ShopsEntity>> = shopsRepository.getShops()

    private val _showAboutDialog = MutableStateFlow(false)
    val showAboutDialog = _showAboutDialog.asStateFlow()

    private val _showLicenseDialog = MutableStateFlow(false)
    val showLicenseDialog: StateFlow<Boolean> = _showLicenseDialog.asStateFlow()

    fun updateShop(shop: ShopsEntity) {
        viewModelScope.launch {
            shopsRepository.updateShop(shop)
        }
    }

    /**
     * Keeps the running collector so that a repeated load call can cancel it first, leaving one
     * collector at a time.
     */
    private var loadJob: Job? = null

    fun loadAllShopsWithOpeningHours() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The collector keeps running until the next call or the end of viewModelScope, and
            // each emission rebuilds the whole map. Shops with no opening-hours result are left
            // out. Each call replaces the previous collector.
            shopsRepository.getShops().collect { shops ->
                val newMap = mutableMapOf<Long, ShopWithOpeningHours>()
                // Shops are looked up one after another, so the new map is published only after
                // every lookup for that emission has finished.
                shops.forEach { shop ->
                    val swoh = shopsRepository.getShopWithOpeningHours(shop.shopID)
                    if (swoh != null) newMap[shop.shopID] = swoh
                }
                // Assigning a map equal to the current one emits nothing, because StateFlow drops
                // equal values.
                _shopsWithHours.value = newMap
            }
        }
    }

    /**
     * Looks only at entries whose weekday, read as ISO 1 for Monday to 7 for Sunday, matches
     * today. Both bounds are strict, so with hours 09:00 to 18:00 the shop counts as closed at
     * exactly 09:00 and at exactly 18:00.
     */
    fun isShopOpen(shopWithOpeningHours: ShopWithOpeningHours): Boolean {
        val today = DayOfWeek.from(LocalDate.now())
        val now = LocalTime.now()

        val todayOpeningHours = shopWithOpeningHours.openingHours.filter { oh ->
            DayOfWeek.of(oh.weekday) == today
        }

        if (todayOpeningHours.isEmpty()) return false

        for (openingHours in todayOpeningHours) {
            val openTime = LocalTime.parse(openingHours.openTime)
            val closeTime = LocalTime.parse(openingHours.closeTime)

            // Only entries whose close time comes after their open time on the same day can match
            // here.
            if(now.isAfter(openTime) && now.isBefore(closeTime)) {
                // An empty break string means no break; both must be set. With a break from 12:00
                // to 13:00, at 12:30 this returns false at once, without checking later entries
                // for today.
                if(openingHours.breakFrom.isNotEmpty() && openingHours.breakUntil.isNotEmpty()) {
                    val breakFrom = LocalTime.parse(openingHours.breakFrom)
                    val breakUntil = LocalTime.parse(openingHours.breakUntil)

                    if(now.isAfter(breakFrom) && now.isBefore(breakUntil)) return false
                }

                // The first of today's entries that covers the current time decides the result.
                return true
            }
        }

        return false
    }

    /**
     * True when the shop is open now or any of today's entries opens strictly later; for example
     * at 13:00 an entry opening at 15:00 gives true. The end of a break is not counted as an
     * opening here.
     */
    fun isShopOpenOrOpensToday(shopWithOpeningHours: ShopWithOpeningHours): Boolean {
        val today = DayOfWeek.from(LocalDate.now())
        val now = LocalTime.now()

        if(isShopOpen(shopWithOpeningHours)) return true

        val todayOpeningHours = shopWithOpeningHours.openingHours.filter { oh ->
            DayOfWeek.of(oh.weekday) == today
        }

        for (openingHours in todayOpeningHours) {
            val openTime = LocalTime.parse(openingHours.openTime)

            if(openTime.isAfter(now)) return true
        }

        return false
    }

     /**
      * Gathers every candidate opening moment into one list and reports the earliest as a
      * TimeInfo.
      */
     fun getStrTillOpen(shopWithOpeningHours: ShopWithOpeningHours): TimeInfo {
        val today = java.time.DayOfWeek.from(java.time.LocalDate.now())
        val now = java.time.LocalDateTime.now()
        val time = now.toLocalTime()

        val openDateTimes = mutableListOf<LocalDateTime>()

        for (openingHours in shopWithOpeningHours.openingHours) {
            val openTime = java.time.LocalTime.parse(openingHours.openTime)
            val openingDay = java.time.DayOfWeek.of(openingHours.weekday)

            if (openingDay != today) {
                // Zukünftiger Tag berechnen
                var daysUntil = openingDay.value - today.value
                // Gives a forward distance of 1 to 6 days; for a Monday entry (1) on a Wednesday
                // (3), -2 becomes 5.
                if (daysUntil <= 0) daysUntil += 7
                val futureDate = java.time.LocalDate.now().plusDays(daysUntil.toLong())
                openDateTimes.add(futureDate.atTime(openTime))
                continue
            }

            // Öffnungszeit heute und noch nicht erreicht
            if (openTime.isAfter(time)) {
                // A time still ahead today is a candidate, and the same time a week later is also
                // added, so an entry for today always yields a candidate.
                openDateTimes.add(java.time.LocalDate.now().atTime(openTime))
            }

            // Gleicher Wochentag in einer Woche
            openDateTimes.add(java.time.LocalDate.now().plusDays(7).atTime(openTime))

            // Pause vorbei und Geschäft wieder offen
            if (openingHours.breakFrom.isNotEmpty() && openingHours.breakUntil.isNotEmpty()) {
                // The break end is added whenever it is still ahead today, even if the break has
                // not started yet.
                val breakUntil = java.time.LocalTime.parse(openingHours.breakUntil)
                if (breakUntil.isAfter(time)) {
                    openDateTimes.add(java.time.LocalDate.now().atTime(breakUntil))
                }
            }
        }

        // Each entry adds at least one moment, so this branch is taken only when the shop has no
        // opening-hours entries.
        if (openDateTimes.isEmpty()) {
            return TimeInfo(R.string.never_opens, emptyList())
        }

        val nextOpening = openDateTimes.minOrNull()!!
        val durationMinutes = java.time.Duration.between(now, nextOpening).toMinutes()

        // Counts days from midnight to midnight: now Monday 23:00 and next opening Thursday 08:00
        // gives 3. The last branch truncates minutes, so 90.6 minutes shows as 1 hour 30.
        if (nextOpening.toLocalDate().isAfter(now.toLocalDate().plusDays(1))) {
            val daysUntil = java.time.Duration.between(now.toLocalDate().atStartOfDay(), nextOpening.toLocalDate().atStartOfDay()).toDays()
            return TimeInfo(R.string.opens_in_days, listOf(daysUntil))
        } else if (nextOpening.toLocalDate().isEqual(now.toLocalDate().plusDays(1))) {
            val formatted = nextOpening.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
            return TimeInfo(R.string.opens_tomorrow_at, listOf(formatted))
        } else {
            return if (durationMinutes >= 60) {
                val hours = durationMinutes / 60
                val minutes = durationMinutes % 60
                TimeInfo(R.string.opens_in_hours_and_minutes, listOf(hours, minutes))
            } else {
                TimeInfo(R.string.opens_in_minutes, listOf(durationMinutes))
            }
        }

    }

    /**
     * Finds the nearest moment at which the shop closes or starts a break, and reports it as a
     * countdown, or as the reopening time while a break is running.
     */
    fun getStrTillClose(shopWithOpeningHours: ShopWithOpeningHours): TimeInfo {
        val today = java.time.DayOfWeek.from(java.time.LocalDate.now())
        val now = java.time.LocalDateTime.now()
        val time = now.toLocalTime()

        val closingTimeAndBreakStart = mutableListOf<Pair<LocalDateTime, LocalTime?>>()

        for (openingHours in shopWithOpeningHours.openingHours) {
            val openTime = java.time.LocalTime.parse(openingHours.openTime)
            val closeTime = java.time.LocalTime.parse(openingHours.closeTime)
            var openingDay = DayOfWeek.of(openingHours.weekday)

            // Forward distance in days from 0 to 6; a Monday entry (1) on a Friday (5) gives (1 -
            // 5 + 7) % 7 = 3.
            var daysUntil = (openingDay.value - today.value + 7) % 7

            // If the DayOfWeek is today but the closeTime is before the current time
            // set the daysUntil to next week
            if(daysUntil == 0 && closeTime.isBefore(time)) {
                daysUntil += 7
            }

            val date = java.time.LocalDate.now().plusDays(daysUntil.toLong())
            var closingStamp = date.atTime(closeTime)
            var breakStart: LocalTime? = null

            // Uses the same strict bounds as isShopOpen, and only for today's entries.
            val isStoreOpen = daysUntil == 0 && time.isAfter(openTime) && time.isBefore(closeTime)

            if (openingHours.breakFrom.isNotEmpty() && openingHours.breakUntil.isNotEmpty() && isStoreOpen) {
                val startBreak = java.time.LocalTime.parse(openingHours.breakFrom)
                val endBreak = java.time.LocalTime.parse(openingHours.breakUntil)

                // Before the break, the break start counts as the closing; during the break the
                // break end is kept as the reopening time.
                if(time.isBefore(startBreak)) {
                    closingStamp = date.atTime(startBreak)
                } else if(time.isAfter(startBreak) && time.isBefore(endBreak)) {
                    breakStart = endBreak
                }
            }

            // Only closing stamps strictly after now are kept.
            if(closingStamp.isAfter(now)) {
                closingTimeAndBreakStart.add(Pair(closingStamp, breakStart))
            }
        }

        // Reached when there are no entries, or when none of them gives a stamp after now.
        if (closingTimeAndBreakStart.isEmpty()) {
            return TimeInfo(R.string.never_close, emptyList())
        }
        else {
            // Picks the earliest stamp; on a tie, the first entry added wins.
            val nextClosing = closingTimeAndBreakStart.minBy { it.first }
            val closingStamp = nextClosing.first
            val breakStart = nextClosing.second

            val durationMinutes = java.time.Duration.between(now, closingStamp).toMinutes()

            // The countdown is always built first and is then dropped when breakStart, which holds
            // the break end time, is set.
            return when {
                // Two days or more is shown in whole days, truncated; 3000 minutes gives 2.
                durationMinutes >= 1440 * 2 -> {
                    val days = durationMinutes / (1440)
                    TimeInfo(R.string.closes_in_days, listOf(days))
                }
                // Between 24 and 48 hours away and on tomorrow's date, the closing time of day is
                // shown.
                durationMinutes >= 1440 && closingStamp.toLocalDate().isEqual(now.toLocalDate().plusDays(1)) -> {
                    val formatted = closingStamp.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
                    TimeInfo(R.string.closes_tomorrow_at, listOf(formatted))
                }
                // For example 135 minutes becomes 2 hours and 15 minutes.
                durationMinutes >= 60 -> {
                    val hours = durationMinutes / 60
                    val minutes = durationMinutes % 60
                    TimeInfo(R.string.closes_in_hours_and_minutes, listOf(hours, minutes))
                }
                else -> {
                    TimeInfo(R.string.closes_in_minutes, listOf(durationMinutes))
                }
            }.let {
                // During a break, the reopening message replaces the countdown.
                breakStart?.let { lt ->
                    TimeInfo(
                        R.string.closed_open_again_today,
                        listOf(lt.format(DateTimeFormatter.ofPattern("HH:mm")))
                    )
                } ?: it
            }
        }
    }

    /**
     * These four handlers emit inside a launched coroutine, so the new flag value shows only once
     * that coroutine runs, not when the method returns.
     */
    fun onAboutClick() {
        viewModelScope.launch { _showAboutDialog.emit(true) }
    }

    fun onAboutDialogDismiss() {
        viewModelScope.launch { _showAboutDialog.emit(false) }
    }

    fun onShowLicenseClick() {
        viewModelScope.launch { _showLicenseDialog.emit(true) }
    }

    fun onLicenseDialogDismiss() {
        viewModelScope.launch { _showLicenseDialog.emit(false) }
    }
}
