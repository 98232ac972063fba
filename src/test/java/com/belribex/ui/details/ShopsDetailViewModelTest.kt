/*
 * Checks ShopsDetailViewModel against a local clock fixed at 12:00 by the LocalClock rule. It
 * covers two things: the next-opening text for shops whose hours fall on other weekdays or have
 * already ended today, and the weekday order of hours loaded from the repository. tearDown empties
 * the shop database after each test.
 */
package com.belribex.ui.details

import com.belribex.LocalClock
import com.belribex.database.ShopsEntity
import com.belribex.database.relations.ShopWithOpeningHours
import com.belribex.hours
import com.belribex.repository
import com.belribex.resetShopsDb
import com.belribex.store
import com.belribex.waitUntil
import com.belribex.weekdayIn
import de.ixrotra.belribex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopsDetailViewModelTest {
    @get:Rule
    val clock = LocalClock(12, 0)

    /**
     * Lazy, so the view model is built on first use inside a test body, after the clock rule is in
     * place, and anew for each test instance.
     */
    private val viewModel by lazy { ShopsDetailViewModel(repository()) }

    @After
    fun tearDown() = resetShopsDb()

    @Test
    fun otherWeekdaysOpenOnTheirNextDate() {
        // Hours lie only on the weekday one day behind today, so the next such day is six days
        // ahead.
        val shop = ShopWithOpeningHours(ShopsEntity("Shop", 1), listOf(hours(weekdayIn(-1), "09:00", "17:00")))

        assertEquals(TimeInfo(R.string.opens_in_days, listOf(6L)), viewModel.getStrTillOpen(shop))
        assertEquals(false, viewModel.isShopOpenOrOpensToday(shop))
        // Today's 06:00–09:00 has already ended at 12:00, so the next opening is a full week away
        // rather than today.
        val overToday = ShopWithOpeningHours(ShopsEntity("Shop", 1), listOf(hours(weekdayIn(0), "06:00", "09:00")))
        assertEquals(TimeInfo(R.string.opens_in_days, listOf(7L)), viewModel.getStrTillOpen(overToday))
    }

    @Test
    fun loadSortsTheHoursByWeekday() {
        // Stored in weekday order 7, 1, 4, so the assertion below cannot pass on insertion order
        // alone.
        val id = repository().store("Shop", hours(7, "10:00", "14:00"), hours(1, "08:00", "18:00"), hours(4, "08:00", "12:00"))

        viewModel.loadShopWithOpeningHours(id)
        // Loading is asynchronous and the value stays null until it arrives, so the test polls
        // before reading it.
        waitUntil { viewModel.shopWithHours.value != null }

        assertEquals(listOf(1, 4, 7), viewModel.shopWithHours.value!!.openingHours.map { it.weekday })
    }
}
