/*
 * Keeps a cache of shops with their opening hours, keyed by shop ID, and fills it by collecting
 * the repository's shop list. It also turns a shop's weekly opening-hours entries into TimeInfo
 * values, each a string resource plus its format arguments, saying when the shop closes or next
 * opens. The time methods read the system clock on every call and work only on the
 * ShopWithOpeningHours passed in, not on the cache. isShopOpenOrOpensToday builds on isShopOpen.
 * Two boolean state flows hold dialog visibility and are toggled by the click handlers.
 */
package ui.shops

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belribex.database.OpeningHoursEntity
import com.belribex.database.ShopsEntity
import com.belribex.database.relations.ShopWithOpeningHours
import com.belribex.repository.ShopsRepository
import com.belribex.ui.details.TimeInfo

import de.ixrotra.belribex.R

import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OpeningHoursViewModel(
    val shopsRepository: ShopsRepository
) : ViewModel() {

    /**
     * Cache keyed by shopID. In this class, entries are only ever added, by
     * loadAllShopsWithOpeningHours.
     */
    internal val _shopsWithHours = MutableStateFlow<Map<Long, ShopWithOpeningHours>>(emptyMap())
    val shopsWithHours: StateFlow<Map<Long, ShopWithOpeningHours>> = _shopsWithHours

    val shops: Flow<List<ShopsEntity>> = shopsRepository.getShops()

    internal val _showAboutDialog = MutableStateFlow(false)
    val showAboutDialog: StateFlow<Boolean> = _showAboutDialog.asStateFlow()
    private val _showLicenseDialog = MutableStateFlow(false)
    val showLicenseDialog: StateFlow<Boolean> = _showLicenseDialog.asStateFlow()

    /**
     * Holds the running collector so that a repeated load call can cancel it first.
     */
    private var loadJob: Job? = null

    fun loadAllShopsWithOpeningHours() {
        // Cancelling the previous job keeps two collectors from writing to the cache at the same
        // time.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            shops.collect { list ->
                for (id in list.map { it.shopID }) {
                    // Only IDs missing from the cache are fetched, so a cached shop keeps the
                    // hours first loaded for it. A null result is skipped, and that ID is tried
                    // again on the next emission of the list.
                    if (!_shopsWithHours.value.containsKey(id)) {
                        val shopWithHours = shopsRepository.getShopWithOpeningHours(id)
                        if (shopWithHours != null) {
                            // Map.plus builds a new map, so assigning it gives the StateFlow a new
                            // value to emit.
                            _shopsWithHours.value = _shopsWithHours.value + (id to shopWithHours)
                        }
                    }
                }
            }
        }
    }

    /**
     * Works out one candidate closing time per opening-hours entry, keeps the earliest one in the
     * future and picks a message by how far off it is.
     */
    fun getStrTillClose(shopWithOpeningHours: ShopWithOpeningHours): TimeInfo {
        val todayDow = DayOfWeek.from(LocalDate.now())
        val now = LocalDateTime.now()
        val currentTime = now.toLocalTime()

        // Next closing datetime per entry, paired with the end of a break if one applies
        val closingList = mutableListOf<Pair<LocalDateTime, LocalTime?>>()

        // For each day, calculate next closing datetime
        for (hours in shopWithOpeningHours.openingHours) {
            val open = LocalTime.parse(hours.openTime)
            val close = LocalTime.parse(hours.closeTime)

            val dayOfWeek = DayOfWeek.of(hours.weekday)
            // Days from today to the entry's weekday. For example, an entry for Monday (1) seen on
            // a Friday (5) gives (1 - 5 + 7) % 7 = 3.
            val daysToAdd = (dayOfWeek.value - todayDow.value + 7) % 7

            // If today but already closed, move to the same day next week
            val adjustedDays = if (daysToAdd == 0 && close.isBefore(currentTime)) {
                daysToAdd + 7
            } else {
                daysToAdd
            }

            val date = LocalDate.now().plusDays(adjustedDays.toLong())

            // Break logic
            val isOpenToday = adjustedDays == 0 && currentTime.isAfter(open) && currentTime.isBefore(close)
            var closeDateTime = date.atTime(close)
            var breakTill: LocalTime? = null

            if (hours.breakFrom.isNotEmpty() && hours.breakUntil.isNotEmpty() && isOpenToday) {
                val breakFrom = LocalTime.parse(hours.breakFrom)
                val breakUntil = LocalTime.parse(hours.breakUntil)
                // For example, with a break from 12:00 to 13:00, at 10:00 the closing becomes
                // 12:00 today, and at 12:30 the break end, 13:00, is kept for the message.
                if (currentTime.isBefore(breakFrom)) {
                    // Before the break starts, the break start counts as the next closing.
                    closeDateTime = date.atTime(breakFrom)
                } else if (currentTime.isAfter(breakFrom) && currentTime.isBefore(breakUntil)) {
                    breakTill = breakUntil
                }
            }

            // Candidates not strictly after now are dropped, such as a closing time equal to the
            // current time.
            if (closeDateTime.isAfter(now)) {
                closingList.add(closeDateTime to breakTill)
            }
        }

        // Reached when there are no entries or every candidate was dropped.
        if (closingList.isEmpty()) return TimeInfo(R.string.never_close, emptyList())

        // Safe to force, because the list was just checked to be non-empty.
        val (nextClose, breakTill) = closingList.minByOrNull { it.first }!!
        val minutesUntil = Duration.between(now, nextClose).toMinutes()
        // 2880 minutes is two days. Days are truncated, so 4000 minutes gives 2.
        val timeInfo = if (minutesUntil >= 2880) {
            val days = minutesUntil / 1440
            TimeInfo(R.string.closes_in_days, listOf(days))
        } else if (minutesUntil >= 1440 && nextClose.toLocalDate().isEqual(now.toLocalDate().plusDays(1))) {
            val timeStr = nextClose.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
            TimeInfo(R.string.closes_tomorrow_at, listOf(timeStr))
        } else if (minutesUntil >= 60) {
            val hours = minutesUntil / 60
            val minutes = minutesUntil % 60
            TimeInfo(R.string.closes_in_hours_and_minutes, listOf(hours, minutes))
        } else {
            TimeInfo(R.string.closes_in_minutes, listOf(minutesUntil))
        }

        // A running break replaces the countdown with the time the shop reopens.
        if (breakTill != null) {
            // If the earliest candidate was paired with a break end, the message shows the break
            // end and the countdown above is dropped.
            val formatted = breakTill.format(DateTimeFormatter.ofPattern("HH:mm"))
            return TimeInfo(R.string.closed_open_again_today, listOf(formatted))
        }

        return timeInfo
    }

    /**
     * Gathers every candidate opening time, takes the earliest one and describes it by calendar
     * day, then by hours and minutes.
     */
    fun getStrTillOpen(shopWithOpeningHours: ShopWithOpeningHours): TimeInfo {
        val today = DayOfWeek.from(LocalDate.now())
        val now = LocalDateTime.now()
        val currentTime = now.toLocalTime()

        val nextOpenTimes = mutableListOf<LocalDateTime>()

        for (entry in shopWithOpeningHours.openingHours) {
            val openTime = LocalTime.parse(entry.openTime)
            val day = DayOfWeek.of(entry.weekday)

            if (day != today) {
                // Füge den Tag hinzu, an dem das Geschäft als nächstes öffnet
                val nextDay = LocalDate.now().plusDays(((day.value - today.value + 7) % 7).takeIf { it != 0 }?.toLong() ?: 7L)
                nextOpenTimes.add(nextDay.atTime(openTime))
                continue
            }

            // Only an opening time still ahead today counts for today. The same weekday next week
            // is added either way.
            if (openTime.isAfter(currentTime)) {
                // Geschäft öffnet noch heute
                nextOpenTimes.add(LocalDate.now().atTime(openTime))
            }

            // Gleicher Wochentag in einer Woche, falls heute keine Öffnung mehr ansteht
            nextOpenTimes.add(LocalDate.now().plusDays(7).atTime(openTime))

            // Prüfe ob es nach einer heutigen Pause erneut öffnet
            if (entry.breakFrom.isNotEmpty() && entry.breakUntil.isNotEmpty()) {
                val breakUntil = LocalTime.parse(entry.breakUntil)
                // The end of today's break counts as a reopening only while it is still ahead.
                if (breakUntil.isAfter(currentTime)) {
                    val todayWithBreakEnd = LocalDate.now().atTime(breakUntil)
                    nextOpenTimes.add(todayWithBreakEnd)
                }
            }
        }

        // Each entry adds at least one candidate, so this holds only when the shop has no
        // opening-hours entries.
        if (nextOpenTimes.isEmpty()) {
            return TimeInfo(R.string.never_opens, emptyList())
        }

        // Wir suchen das nächstgelegene zukünftige Öffnen
        val nextOpen = nextOpenTimes.minOrNull()!!
        // Truncated to whole minutes.
        val minutesUntil = Duration.between(now, nextOpen).toMinutes()

        // Days are counted between midnights, so from Saturday 22:00 to Tuesday 09:00 this gives
        // 3.
        return if (nextOpen.toLocalDate().isAfter(now.toLocalDate().plusDays(1))) {
            val days = Duration.between(now.toLocalDate().atStartOfDay(), nextOpen.toLocalDate().atStartOfDay()).toDays()
            TimeInfo(R.string.opens_in_days, listOf(days))
        } else if (nextOpen.toLocalDate().isEqual(now.toLocalDate().plusDays(1))) {
            val timeStr = nextOpen.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
            TimeInfo(R.string.opens_tomorrow_at, listOf(timeStr))
        } else {
            // For example, 75 minutes gives 1 hour and 15 minutes.
            if (minutesUntil >= 60) {
                val hours = minutesUntil / 60
                val minutes = minutesUntil % 60
                TimeInfo(R.string.opens_in_hours_and_minutes, listOf(hours, minutes))
            } else {
                TimeInfo(R.string.opens_in_minutes, listOf(minutesUntil))
            }
        }
    }

    /**
     * True when now lies strictly between an entry's open and close times for today and outside
     * its break. Exact boundary times count as closed.
     */
    fun isShopOpen(shopWithOpeningHours: ShopWithOpeningHours): Boolean {
        val today = DayOfWeek.from(LocalDate.now())
        val currentTime = LocalTime.now()

        val today_openingHours: List<OpeningHoursEntity> = shopWithOpeningHours.openingHours.filter {
            DayOfWeek.of(it.weekday) == today
        }

        if (today_openingHours.isEmpty()) {
            return false
        }

        // The first entry whose window contains the current time decides the result.
        for (hours in today_openingHours) {
            val openingTime = LocalTime.parse(hours.openTime)
            val closingTime = LocalTime.parse(hours.closeTime)

            // Prüfen, ob aktuelle Zeit im Zeitfenster liegt
            if (currentTime.isAfter(openingTime) && currentTime.isBefore(closingTime)) {
                // Jetzt prüfen, ob ein Pausebereich überlappt
                if (hours.breakFrom.isNotEmpty() && hours.breakUntil.isNotEmpty()) {
                    val breakFrom = LocalTime.parse(hours.breakFrom)
                    val breakUntil = LocalTime.parse(hours.breakUntil)

                    // Both break bounds are exclusive, so at exactly the break start or end the
                    // shop counts as open.
                    if (currentTime.isAfter(breakFrom) && currentTime.isBefore(breakUntil)) {
                        // Aktuelle Zeit ist im Pause-Zeitraum → also nicht offen
                        return false
                    }
                }

                // Wenn keine Pause oder außerhalb der Pause → Geschäft ist offen
                return true
            }
        }

        // No entry for today contains the current time.
        return false
    }

    /**
     * True if the shop is open now or if any of today's entries opens strictly later today. The
     * end of a break is not checked here.
     */
    fun isShopOpenOrOpensToday(shopWithOpeningHours: ShopWithOpeningHours): Boolean {
        val today = DayOfWeek.from(LocalDate.now())
        val currentTime = LocalTime.now()

        // Wenn das Geschäft jetzt offen ist → true
        if (isShopOpen(shopWithOpeningHours)) return true

        val todayOpeningHours = shopWithOpeningHours.openingHours.filter {
            DayOfWeek.of(it.weekday) == today
        }

        // Wenn heute noch ein Öffnungszeitpunkt ansteht → true
        return todayOpeningHours.any {
            val openTime = LocalTime.parse(it.openTime)
            openTime.isAfter(currentTime)
        }
    }

    /**
     * Sets the about dialog flag from a coroutine in viewModelScope. The dismiss handler below
     * resets it the same way.
     */
    fun onAboutClick() {
        viewModelScope.launch {
            _showAboutDialog.emit(true)
        }
    }

    fun onAboutDialogDismiss() {
        viewModelScope.launch {
            _showAboutDialog.emit(false)
        }
    }

    /**
     * Sets and resets the license dialog flag, in the same way as the about dialog handlers.
     */
    fun onShowLicenseClick() {
        viewModelScope.launch {
            _showLicenseDialog.emit(true)
        }
    }

    fun onLicenseDialogDismiss() {
        viewModelScope.launch {
            _showLicenseDialog.emit(false)
        }
    }

    /**
     * The repository update runs in viewModelScope and is not awaited. This method does not touch
     * the shopsWithHours cache.
     */
    fun updateShop(shop: ShopsEntity) {
        viewModelScope.launch {
            shopsRepository.updateShop(shop)
        }
    }
}
