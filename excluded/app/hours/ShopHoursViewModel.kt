/*
 * Keeps one shop with its opening hours as observable state and turns those hours into status
 * texts, each a string resource id plus format arguments. loadShopWithOpeningHours fills
 * shopWithHours from the repository flow. The other methods take a ShopWithOpeningHours and read
 * the clock on every call, so the same data gives different results as time passes. Each hour
 * entry has a weekday number that DayOfWeek.of reads (1 = Monday), open and close times, and
 * optional break times where an empty string means no break. All times go through LocalTime.parse,
 * so they must be ISO text such as 09:30.
 */
package app.hours

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.belribex.database.OpeningHoursEntity
import com.belribex.database.ShopsEntity
import com.belribex.database.relations.ShopWithOpeningHours
import com.belribex.repository.ShopsRepository
import de.ixrotra.belribex.R
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class ShopHoursViewModel(
    val shopsRepository: ShopsRepository,
) : ViewModel() {

    /**
     * Null until the repository flow first emits, so observers must handle a missing shop.
     */
    private val _shopWithHours = MutableStateFlow<ShopWithOpeningHours?>(null)
    val shopWithHours: StateFlow<ShopWithOpeningHours?> = _shopWithHours

    /**
     * Deletes first, then pops back to the shops list; the pop runs only after the delete call
     * returns. A null controller means the shop is deleted but nothing navigates. With inclusive
     * false, the list destination itself stays on the stack.
     */
    fun deleteShopWithOpeningHours(controller: NavHostController?, shopEntity: ShopsEntity) {
        viewModelScope.launch {
            shopsRepository.deleteShopsEntity(shopEntity)
            controller?.popBackStack(BelriBexRoute.AllShops, false)
        }
    }

    /**
     * Finds the soonest future close across all entries, including the start of a break that is
     * still ahead today. It then picks a text by distance. If the chosen entry is in its break
     * right now, the result is replaced by the time the shop reopens.
     */
    fun getStrTillClose(shopWithOpeningHours: ShopWithOpeningHours): TimeInfo {
        val today = DayOfWeek.from(LocalDate.now())
        val now = LocalDateTime.now()
        val nowTime = now.toLocalTime()

        val closeTimes = shopWithOpeningHours.openingHours.mapNotNull { hour ->
            val openTime = LocalTime.parse(hour.openTime)
            val closeTime = LocalTime.parse(hour.closeTime)
            val weekday = DayOfWeek.of(hour.weekday)

            // Counts days forward to the entry's weekday, wrapping at the week end. For example,
            // Friday (5) to Monday (1) gives (1 - 5 + 7) % 7 = 3.
            val daysAhead = ((weekday.value - today.value) + 7) % 7

            // A close that has already passed today belongs to the same weekday next week.
            val effectiveDaysAhead = if (daysAhead == 0 && closeTime.isBefore(nowTime)) {
                7 // nächste Woche!
            } else {
                daysAhead
            }

            // Declared var because an upcoming break moves the close time forward to the break
            // start.
            var closeDateTime = LocalDate.now().plusDays(effectiveDaysAhead.toLong()).atTime(closeTime)

            // Wenn wir gerade offen sind und es eine Pause gibt, merken wir uns das Pausenende
            val pauseAfterClose = if (
                daysAhead == 0 &&
                nowTime.isAfter(openTime) &&
                nowTime.isBefore(closeTime) &&
                hour.breakFrom.isNotEmpty() && hour.breakUntil.isNotEmpty()
            ) {
                val breakFrom = LocalTime.parse(hour.breakFrom)
                val breakUntil = LocalTime.parse(hour.breakUntil)
                // If the break is still ahead, the close moves to the break start; breakUntil is
                // kept for display only during the break.
                if (nowTime.isBefore(breakFrom)) {
                    // Pause kommt noch: geschlossen wird schon zu Pausenbeginn
                    closeDateTime = closeDateTime.toLocalDate().atTime(breakFrom)
                    null
                } else if (nowTime.isAfter(breakFrom) && nowTime.isBefore(breakUntil)) {
                    // Both bounds are strict, so a time exactly at breakFrom or breakUntil does
                    // not count as being in the break.
                    breakUntil
                } else null
            } else null

            // Drops any close that is not strictly later than now, such as an entry whose close
            // time equals the current minute and second.
            if (closeDateTime.isAfter(now)) {
                Pair(closeDateTime, pauseAfterClose)
            } else {
                null
            }
        }

        // Reached only when the list has no entries, or every candidate was dropped above.
        if (closeTimes.isEmpty()) {
            return TimeInfo(R.string.never_close, emptyList())
        }

        // The check above guarantees the list is not empty. When two entries close at the same
        // moment, minByOrNull keeps the first one.
        val (nextClose, nextBreakReopen) = closeTimes.minByOrNull { it.first }!!
        val durationMinutes = Duration.between(now, nextClose).toMinutes()

        val baseInfo = when {
            // 2880 minutes is two days. The count uses whole days, so 3000 minutes gives 2.
            durationMinutes >= 2880 -> {
                val days = durationMinutes / (60 * 24)
                TimeInfo(R.string.closes_in_days, listOf(days))
            }
            // "Tomorrow" here means 1440..2879 minutes away on the next calendar date.
            durationMinutes >= 1440 && nextClose.toLocalDate().isEqual(now.toLocalDate().plusDays(1)) -> {
                val closeTime = nextClose.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
                TimeInfo(R.string.closes_tomorrow_at, listOf(closeTime))
            }
            // Splits the minutes into hours and minutes, for example 135 becomes 2 and 15.
            durationMinutes >= 60 -> {
                val hours = durationMinutes / 60
                val minutes = durationMinutes % 60
                TimeInfo(R.string.closes_in_hours_and_minutes, listOf(hours, minutes))
            }
            else -> {
                TimeInfo(R.string.closes_in_minutes, listOf(durationMinutes))
            }
        }

        // Gibt es ein Pausenende, zeigen wir stattdessen, wann wieder geöffnet wird
        if (nextBreakReopen != null) {
            val pauseBisZeit = nextBreakReopen.format(DateTimeFormatter.ofPattern("HH:mm"))
            return TimeInfo(R.string.closed_open_again_today, listOf(pauseBisZeit))
        }

        return baseInfo
    }

    /**
     * Collects every candidate opening and reports the earliest one. For other weekdays the
     * candidate is the next date with that weekday. For today the candidates are today's open time
     * if it is still ahead, the same open time a week later, and the break end if it is still
     * ahead.
     */
    fun getStrTillOpen(shopWithOpeningHours: ShopWithOpeningHours): TimeInfo {
        val today = DayOfWeek.from(LocalDate.now())
        val now = LocalDateTime.now()
        val nowTime = now.toLocalTime()

        val nextOpenings = mutableListOf<LocalDateTime>()

        for (hour in shopWithOpeningHours.openingHours) {
            val openTime = LocalTime.parse(hour.openTime)
            val weekday = DayOfWeek.of(hour.weekday)

            if (weekday != today) {
                val daysAhead = ((weekday.value - today.value) + 7) % 7
                val nextDate = LocalDate.now().plusDays(if (daysAhead == 0) 7 else daysAhead.toLong())
                val nextOpening = nextDate.atTime(openTime)
                nextOpenings.add(nextOpening)
                continue
            }

            // Heutiger Tag:
            // Wenn Öffnungszeit heute nach der aktuellen Uhrzeit liegt
            if (openTime.isAfter(nowTime)) {
                val nextOpening = LocalDate.now().atTime(openTime)
                nextOpenings.add(nextOpening)
            }

            // Gleicher Wochentag in einer Woche
            nextOpenings.add(LocalDate.now().plusDays(7).atTime(openTime))

            // Wenn heute Pause ist, checken wir ob Pause noch nicht vorbei ist
            if (hour.breakFrom.isNotEmpty() && hour.breakUntil.isNotEmpty()) {
                val breakUntil = LocalTime.parse(hour.breakUntil)
                if (breakUntil.isAfter(nowTime)) {
                    // Öffnung nach der Pause
                    val nextOpening = LocalDate.now().atTime(breakUntil)
                    nextOpenings.add(nextOpening)
                }
            }
        }

        // Every entry adds at least one candidate, so this result comes only from a shop with no
        // hour entries.
        if (nextOpenings.isEmpty()) {
            return TimeInfo(R.string.never_opens, emptyList())
        }

        val firstOpening = nextOpenings.minOrNull()!!
        val durationMinutes = Duration.between(now, firstOpening).toMinutes()

        return when {
            // Counts calendar days, not elapsed hours. For example, Monday 22:00 to Wednesday
            // 08:00 gives 2.
            firstOpening.toLocalDate().isAfter(now.toLocalDate().plusDays(1)) -> {
                val days = Duration.between(now.toLocalDate().atStartOfDay(), firstOpening.toLocalDate().atStartOfDay()).toDays()
                TimeInfo(R.string.opens_in_days, listOf(days))
            }
            firstOpening.toLocalDate().isEqual(now.toLocalDate().plusDays(1)) -> {
                val openTime = firstOpening.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
                TimeInfo(R.string.opens_tomorrow_at, listOf(openTime))
            }
            // Reached only for openings later today, since the branches above handle later dates.
            durationMinutes >= 60 -> {
                val hours = durationMinutes / 60
                val minutes = durationMinutes % 60
                TimeInfo(R.string.opens_in_hours_and_minutes, listOf(hours, minutes))
            }
            else -> {
                TimeInfo(R.string.opens_in_minutes, listOf(durationMinutes))
            }
        }
    }

    /**
     * The when covers all seven days, so every DayOfWeek maps to a string id.
     */
    fun getWeekdayStringResId(dayOfWeek: DayOfWeek): Int {
        return when (dayOfWeek) {
            DayOfWeek.MONDAY -> R.string.monday
            DayOfWeek.TUESDAY -> R.string.tuesday
            DayOfWeek.WEDNESDAY -> R.string.wednesday
            DayOfWeek.THURSDAY -> R.string.thursday
            DayOfWeek.FRIDAY -> R.string.friday
            DayOfWeek.SATURDAY -> R.string.saturday
            DayOfWeek.SUNDAY -> R.string.sunday
        }
    }

    /**
     * The open and close bounds are strict, so the shop counts as closed exactly at its opening
     * minute. The first of today's entries that contains now decides the result.
     */
    fun isShopOpen(shopWithOpeningHours: ShopWithOpeningHours): Boolean {
        val today = DayOfWeek.from(LocalDate.now())
        val now = LocalTime.now()

        val todayHours = shopWithOpeningHours.openingHours.filter {
            DayOfWeek.of(it.weekday) == today
        }
        if (todayHours.isEmpty()) return false

        for (hour in todayHours) {
            val openTime = LocalTime.parse(hour.openTime)
            val closeTime = LocalTime.parse(hour.closeTime)

            if (now.isAfter(openTime) && now.isBefore(closeTime)) {
                // Schau, ob gerade Pause ist
                if (hour.breakFrom.isNotEmpty() && hour.breakUntil.isNotEmpty()) {
                    val breakFrom = LocalTime.parse(hour.breakFrom)
                    val breakUntil = LocalTime.parse(hour.breakUntil)

                    if (now.isAfter(breakFrom) && now.isBefore(breakUntil)) {
                        // gerade Pause → geschlossen
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Returns true when the shop is open now, or when one of today's entries opens later today. A
     * break ending later today is not counted here.
     */
    fun isShopOpenOrOpensToday(shopWithOpeningHours: ShopWithOpeningHours): Boolean {
        val today = DayOfWeek.from(LocalDate.now())
        val now = LocalTime.now()

        if (isShopOpen(shopWithOpeningHours)) {
            return true
        }

        val todayHours = shopWithOpeningHours.openingHours.filter {
            DayOfWeek.of(it.weekday) == today
        }

        return todayHours.any {
            LocalTime.parse(it.openTime).isAfter(now)
        }
    }

    /** Lädt Daten */
    fun loadShopWithOpeningHours(shopId: Long) {
        // Every call starts a new collector, and each one writes every emission into the state.
        // After an error, catch logs it and the collection ends, so the state keeps its last
        // value.
        viewModelScope.launch {
            shopsRepository.getShopWithOpeningHours(shopId)
                .catch { e ->
                    Log.e("ShopViewModel", "Fehler: ${e.message}")
                }
                .collect { shopData ->
                    _shopWithHours.value = shopData
                }
        }
    }
}
