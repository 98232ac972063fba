/*
 * Checks ShopsViewModel's open/closed status and its countdown texts at 12:00 plus some seconds.
 * Each shop is built in memory with id 1, using helpers for today's weekday. The checks compare
 * the resource id and arguments of the TimeInfo returned for the time till opening and till
 * closing. The last test uses OpeningHoursViewModel and loads stored shops from the repository.
 */
package com.belribex.ui.shops

import com.belribex.LocalClock
import com.belribex.database.OpeningHoursEntity
import com.belribex.database.ShopsEntity
import com.belribex.database.relations.ShopWithOpeningHours
import com.belribex.hours
import com.belribex.repository
import com.belribex.resetShopsDb
import com.belribex.store
import com.belribex.waitUntil
import com.belribex.ui.details.TimeInfo
import com.belribex.weekdayIn
import de.ixrotra.belribex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.shops.OpeningHoursViewModel

/** The local clock reads 12:00 (and some seconds) in every test. */
@RunWith(RobolectricTestRunner::class)
class ShopsViewModelTest {
    @get:Rule
    val clock = LocalClock(12, 0)

    private val viewModel by lazy { ShopsViewModel(repository()) }

    @After
    fun tearDown() = resetShopsDb()

    /**
     * Builds a shop in memory only, without storing it.
     */
    private fun shop(vararg hours: OpeningHoursEntity) = ShopWithOpeningHours(ShopsEntity("Shop", 1), hours.toList())

    /**
     * Uses today's weekday. Empty break strings mean no break.
     */
    private fun today(open: String, close: String, breakFrom: String = "", breakUntil: String = "") =
        hours(weekdayIn(0), open, close, breakFrom, breakUntil)

    /**
     * Pairs "open now" with "open now or later today".
     */
    private fun openAndOpensToday(shop: ShopWithOpeningHours) =
        viewModel.isShopOpen(shop) to viewModel.isShopOpenOrOpensToday(shop)

    @Test
    fun openNowHonoursBreaksWeekdaysAndBounds() {
        assertEquals(true to true, openAndOpensToday(shop(today("08:00", "18:00"))))
        // A break from 11:30 to 12:30 covers noon, and both checks then come out false.
        assertEquals(false to false, openAndOpensToday(shop(today("08:00", "18:00", "11:30", "12:30"))))
        assertEquals(true to true, openAndOpensToday(shop(today("08:00", "18:00", "13:00", "14:00"))))
        // Opening later today counts for the second check only.
        assertEquals(false to true, openAndOpensToday(shop(today("14:00", "18:00"))))
        // A close at exactly 12:00 is already past at 12:00 plus seconds.
        assertEquals(false to false, openAndOpensToday(shop(today("06:00", "12:00"))))
        assertEquals(false to false, openAndOpensToday(shop(hours(weekdayIn(1), "00:00", "23:59"))))
        assertEquals(false to false, openAndOpensToday(shop()))
    }

    @Test
    fun timeTillOpenTakesTheNextOpeningOrBreakEnd() {
        // The expected 29 rather than 30 reflects the seconds past 12:00.
        assertEquals(TimeInfo(R.string.opens_in_minutes, listOf(29L)), viewModel.getStrTillOpen(shop(today("12:30", "18:00"))))
        assertEquals(TimeInfo(R.string.opens_in_hours_and_minutes, listOf(1L, 59L)), viewModel.getStrTillOpen(shop(today("14:00", "18:00"))))
        // During today's break, the break end at 12:30 comes before tomorrow's opening.
        assertEquals(
            TimeInfo(R.string.opens_in_minutes, listOf(29L)),
            viewModel.getStrTillOpen(shop(today("08:00", "18:00", "11:30", "12:30"), hours(weekdayIn(1), "08:00", "18:00")))
        )
        assertEquals(TimeInfo(R.string.opens_tomorrow_at, listOf("09:00")), viewModel.getStrTillOpen(shop(hours(weekdayIn(1), "09:00", "17:00"))))
        assertEquals(TimeInfo(R.string.opens_in_days, listOf(3L)), viewModel.getStrTillOpen(shop(hours(weekdayIn(3), "09:00", "17:00"))))
        // Today's hours have already ended, so the same weekday next week is 7 days away.
        assertEquals(TimeInfo(R.string.opens_in_days, listOf(7L)), viewModel.getStrTillOpen(shop(today("06:00", "09:00"))))
        assertEquals(TimeInfo(R.string.never_opens, emptyList<Any>()), viewModel.getStrTillOpen(shop()))
    }

    @Test
    fun timeTillCloseTakesTheNextClosingOrBreak() {
        // 18:00 minus 12:00 and some seconds gives 5 h 59 min.
        assertEquals(TimeInfo(R.string.closes_in_hours_and_minutes, listOf(5L, 59L)), viewModel.getStrTillClose(shop(today("08:00", "18:00"))))
        assertEquals(TimeInfo(R.string.closes_in_minutes, listOf(29L)), viewModel.getStrTillClose(shop(today("08:00", "12:30"))))
        // A break starting at 13:00 counts as closing, 59 minutes away.
        assertEquals(
            TimeInfo(R.string.closes_in_minutes, listOf(59L)),
            viewModel.getStrTillClose(shop(today("08:00", "18:00", "13:00", "14:00")))
        )
        // Inside a break, the text gives today's reopening time instead of a countdown.
        assertEquals(
            TimeInfo(R.string.closed_open_again_today, listOf("12:30")),
            viewModel.getStrTillClose(shop(today("08:00", "18:00", "11:30", "12:30")))
        )
        // With no hours today, the closing time of tomorrow's hours is returned.
        assertEquals(TimeInfo(R.string.closes_tomorrow_at, listOf("12:30")), viewModel.getStrTillClose(shop(hours(weekdayIn(1), "08:00", "12:30"))))
        assertEquals(TimeInfo(R.string.closes_in_days, listOf(3L)), viewModel.getStrTillClose(shop(hours(weekdayIn(3), "08:00", "18:00"))))
        assertEquals(TimeInfo(R.string.never_close, emptyList<Any>()), viewModel.getStrTillClose(shop()))
    }

    @Test
    fun otherVersionsListViewModelLoadsEveryStoredShop() {
        val id = repository().store("Shop", hours(1, "08:00", "18:00"))
        // OpeningHoursViewModel's shopsWithHours is a map keyed by shop id.
        val other = OpeningHoursViewModel(repository())

        other.loadAllShopsWithOpeningHours()
        waitUntil { other.shopsWithHours.value.isNotEmpty() }

        assertEquals(setOf(id), other.shopsWithHours.value.keys)
    }
}
