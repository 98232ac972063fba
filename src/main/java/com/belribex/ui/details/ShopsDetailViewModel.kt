package com.belribex.ui.details

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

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
import kotlinx.coroutines.launch

/**
 * This viewModel manages fetching shop details from Room and handling all the
 * calculations for open/close times based on weekdays
 */
class ShopsDetailViewModel (
	val shopsRepository: ShopsRepository
) : ViewModel()
{
	// for shops loaded from room
	private val _shopWithHours = MutableStateFlow<ShopWithOpeningHours?>(null)
	val shopWithHours : StateFlow<ShopWithOpeningHours?> = _shopWithHours

	/**
	 * Loads a shop with its opening hours from the repository and updates the UI state.
	 *
	 * Opening hours are sorted by weekday
	 *
	 * @param shopId The ID of the shop to load.
	 */
	fun loadShopWithOpeningHours( shopId : Long )
	{
		viewModelScope.launch {
			val shopWithHours = shopsRepository.getShopWithOpeningHours(shopId = shopId)

			// If no shop is found, the previous state is left unchanged.
			shopWithHours?.let {
				// Entries are sorted by weekday number, so Monday comes first and Sunday last.
				val sortedHours = it.openingHours.sortedBy { hour -> hour.weekday }

				_shopWithHours.value = it.copy(openingHours = sortedHours)
			}
		}
	}

	/** Deletes a shop and its opening hours from Room and navigates back */
	fun deleteShopWithOpeningHours(
		navHostController : NavHostController?,
		shopEntity        : ShopsEntity
	)
	{
		viewModelScope.launch {
			shopsRepository.deleteShopWithOpeningHoursFromRoom(shopEntity)
			// Navigation runs only after the delete call has returned.
			navHostController?.navigateUp() // go back
		}
	}

	/**
	 * Checks if a given shop is currently open.
	 *
	 * Evaluates opening hours and considers breaks.
	 *
	 * @param shopWithOpeningHours The shop data to check.
	 * @return Boolean indicating whether the shop is currently open.
	 */
	fun isShopOpen( shopWithOpeningHours : ShopWithOpeningHours ) : Boolean
	{
		val today              = LocalDate.now()
		val currentDay         = DayOfWeek.from(today)
		val now                = LocalTime.now()
		// DayOfWeek.of throws for values outside 1..7, so weekday must be ISO numbered with 1 =
		// Monday.
		val todaysOpeningHours = shopWithOpeningHours.openingHours.filter { DayOfWeek.of(it.weekday) == currentDay }

		if (todaysOpeningHours.isEmpty())
			return false

		for(oh in todaysOpeningHours)
		{
			// LocalTime.parse throws on an empty or malformed string such as "9.00". Open and
			// close times must be ISO text like "09:00".
			val openTime  = LocalTime.parse(oh.openTime)
			val closeTime = LocalTime.parse(oh.closeTime)

			// Both bounds are exclusive, so the shop counts as closed exactly at openTime and at
			// closeTime.
			if( now.isAfter(openTime) && now.isBefore(closeTime) )
			{
				// An empty breakFrom or breakUntil means the entry has no break.
				if( oh.breakFrom.isNotEmpty() && oh.breakUntil.isNotEmpty() )
				{
					val breakFrom  = LocalTime.parse(oh.breakFrom)
					val breakUntil = LocalTime.parse(oh.breakUntil)

					val inBreak = now.isAfter(breakFrom) && now.isBefore(breakUntil)
					if (inBreak)
						return false
				}
				return true
			}
		}
		return false
	}

	/**
	 * Checks if a given shop is either currently open or opens later today
	 *
	 * @param shopWithOpeningHours The shop data to check.
	 * @return Boolean indicating whether the shop is open or will open later today.
	 */
	fun isShopOpenOrOpensToday(shopWithOpeningHours : ShopWithOpeningHours) : Boolean
	{
		val today              = LocalDate.now()
		val currentDay         = DayOfWeek.from(today)
		val now                = LocalTime.now()

		// The open-now case is handled first, so the loop below only looks for a later opening
		// today.
		if( isShopOpen(shopWithOpeningHours) )
			return true

		val todaysOpeningHours = shopWithOpeningHours.openingHours.filter { DayOfWeek.of(it.weekday) == currentDay }

		for(oh in todaysOpeningHours)
		{
			val openTime = LocalTime.parse(oh.openTime)

			// An opening time equal to now does not count as opening later.
			if( openTime.isAfter(now) )
				return true
		}
		return false
	}

	/**
	 * Calculates the time until a shop opens next.
	 *
	 * It considers the current day and date, and provides a localized string ID and
	 * any necessary arguments for the time remaining.
	 *
	 * @param shopWithOpeningHours The shop data containing opening hours.
	 * @return A [TimeInfo] object with a string resource ID and format arguments.
	 */
	fun getStrTillOpen(shopWithOpeningHours : ShopWithOpeningHours ) : TimeInfo
	{
		val today              = LocalDate.now()
		val currentDay         = DayOfWeek.from(today)
		val now                = LocalDateTime.now()
		val nowTime            = now.toLocalTime()

		val openTimes   = mutableListOf<LocalDateTime>()

		for(oh in shopWithOpeningHours.openingHours)
		{
			val openTime  = LocalTime.parse(oh.openTime)
			val day       = DayOfWeek.of(oh.weekday)

			if (day != currentDay)
			{
				// Adding 7 before the modulo keeps the result in 0..6. For example, Friday (5) to
				// Monday (1) gives (1 - 5 + 7) % 7 = 3 days.
				var daysUntil = (day.value - currentDay.value + 7) % 7
				if( daysUntil == 0 )
					daysUntil = 7

				val targetDate = today.plusDays(daysUntil.toLong()).atTime(openTime)
				openTimes.add(targetDate)
			}
			else
			{
				// Today's opening is only a candidate while it still lies ahead.
				if( openTime.isAfter(nowTime) )
				{
					openTimes.add(today.atTime(openTime))
				}
				// same weekday next week
				openTimes.add(today.plusDays(7).atTime(openTime))
				// today still closed on a break? - then add break end time
				if( oh.breakFrom.isNotEmpty() && oh.breakUntil.isNotEmpty())
				{
					val breakUntil = LocalTime.parse(oh.breakUntil)
					if( breakUntil.isAfter(nowTime) )
						openTimes.add(today.atTime(breakUntil))
				}
			}
		}

		if( openTimes.isEmpty() )
			return TimeInfo(R.string.never_opens, emptyList() )

		// openTimes is non-empty at this point, so a minimum always exists.
		val nextOpen = openTimes.minOrNull()!!
		val duration = Duration.between(now, nextOpen)
		val minutes  = duration.toMinutes()

		return when
		{
			// 2+ days till open
			nextOpen.toLocalDate().isAfter(today.plusDays(1)) ->
			{
				// Counts calendar days between the dates, ignoring clock times. For example,
				// Monday 23:00 to Thursday 08:00 gives 3.
				val days = Duration.between(today.atStartOfDay(), nextOpen.toLocalDate().atStartOfDay()).toDays()
				TimeInfo(R.string.opens_in_days, listOf(days) )
			}

			// tomorrow open
			nextOpen.toLocalDate().isEqual(today.plusDays(1)) ->
			{
				val timeStr = nextOpen.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
				TimeInfo(R.string.opens_tomorrow_at, listOf(timeStr))
			}

			// hours + minutes
			minutes >= 60 ->
			{
				// For example, 135 minutes gives 2 hours and 15 minutes.
				val hours = minutes / 60
				val mins  = minutes % 60
				TimeInfo(R.string.opens_in_hours_and_minutes, listOf(hours, mins))
			}

			// less than one hour
			else ->
			{
				TimeInfo(R.string.opens_in_minutes, listOf(minutes))
			}
		}
	}

	/**
	 * Calculates the time until a shop closes, which day, and when it reopens after a current break.
	 *
	 * It considers the current day and date, and provides a localized string ID and
	 * any necessary arguments for the time remaining.
	 *
	 * @param shopWithOpeningHours The shop data containing opening hours.
	 * @return A [TimeInfo] object with a string resource ID and format arguments.
	 */
	fun getStrTillClose(shopWithOpeningHours : ShopWithOpeningHours ) : TimeInfo
	{
		val today      = LocalDate.now()
		val currentDay = DayOfWeek.from(today)
		val now        = LocalDateTime.now()
		val nowTime    = now.toLocalTime()

		val closingTimes  = mutableListOf<Pair<LocalDateTime, LocalTime?>>()

		for(oh in shopWithOpeningHours.openingHours)
		{
			val openTime  = LocalTime.parse(oh.openTime)
			val closeTime = LocalTime.parse(oh.closeTime)
			val day       = DayOfWeek.of(oh.weekday)

			var daysUntil = (day.value - currentDay.value + 7) % 7
			// Today's entry whose closing time has already passed is moved to the same weekday
			// next week.
			if( daysUntil == 0 && closeTime.isBefore(nowTime) )
				daysUntil = 7

			val targetDate = today.plusDays(daysUntil.toLong())

			// Breaks are only considered for an entry that is open right now. A break on another
			// day is ignored.
			val now_between_open_and_close = daysUntil == 0 && (nowTime.isAfter(openTime) && nowTime.isBefore(closeTime))

			var closingTime = targetDate.atTime(closeTime)
			var breakUntil  : LocalTime? = null
			if( now_between_open_and_close && oh.breakFrom.isNotEmpty() && oh.breakUntil.isNotEmpty() )
			{
				val breakStart = LocalTime.parse(oh.breakFrom)
				val breakEnd   = LocalTime.parse(oh.breakUntil)

				// Before the break starts, the shop closes at the break start; during the break it
				// reopens at the break end.
				if( nowTime.isBefore(breakStart) )
				{
					closingTime = targetDate.atTime(breakStart)
				}
				else if( nowTime.isAfter(breakStart) && nowTime.isBefore(breakEnd) )
				{
					breakUntil = breakEnd
				}
			}
			// Only closing moments still in the future are candidates.
			if( closingTime.isAfter(now) )
				closingTimes.add(Pair(closingTime, breakUntil))
		}

		if( closingTimes.isEmpty() )
			return TimeInfo(R.string.never_close, emptyList() )

		// closingTimes is non-empty at this point. The earliest closing moment decides both the
		// text and the break info.
		val (nextClose, breakUntil) = closingTimes.minByOrNull { it.first }!!
		val minutes = Duration.between(now, nextClose).toMinutes()

		var res = when
		{
			// 2+ days till close
			minutes >= 2880 ->
			{
				val days = minutes / (24 * 60)
				TimeInfo(R.string.closes_in_days, listOf(days))
			}
			// closes tomorrow
			minutes >= 24 * 60 && nextClose.toLocalDate().isEqual(today.plusDays(1)) ->
			{
				val timeStr = nextClose.toLocalTime().format( DateTimeFormatter.ofPattern("HH:mm") )
				TimeInfo(R.string.closes_tomorrow_at, listOf(timeStr))
			}
			// hours + minutes
			minutes >= 60 ->
			{
				val hours = minutes / 60
				val mins  = minutes % 60
				TimeInfo(R.string.closes_in_hours_and_minutes, listOf(hours, mins))
			}
			// less than one hour
			else ->
			{
				TimeInfo(R.string.closes_in_minutes, listOf(minutes))
			}
		}
		// A current break replaces whatever closing text was chosen above.
		breakUntil?.let {
			val breakTimeStr = it.format( DateTimeFormatter.ofPattern("HH:mm") )
			res = TimeInfo(R.string.closed_open_again_today, listOf(breakTimeStr) )
		}

		return res
	}

	/**
	 * Converts a [DayOfWeek] enum to its corresponding string resource ID.
	 * @param dayOfWeek The day of the week to convert.
	 * @return The resource ID for the day's name (e.g., R.string.monday).
	 */
	@StringRes
	fun getWeekdayStringResId( dayOfWeek : DayOfWeek ): Int {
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
}
