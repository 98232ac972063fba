/*
 * Calls ShopInputViewModel directly to check how it edits opening-hours rows. A fresh view model
 * holds one row, 08:00 to 18:00 with no break. Each update either applies or is ignored depending
 * on whether the times stay ordered open ≤ break from ≤ break until ≤ close. The times helper
 * reads that first row back in chronological order.
 */
package com.belribex.ui.shopinput

import com.belribex.repository
import com.belribex.resetShopsDb
import com.belribex.store
import com.belribex.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopInputViewModelTest {
    private val viewModel by lazy { ShopInputViewModel(repository()) }

    @After
    fun tearDown() = resetShopsDb()

    /** The times of the first row: open, break from, break until, close. */
    private fun times() = viewModel.openingHoursList.value[0].run { listOf(openTime, breakFrom, breakUntil, closeTime) }

    @Test
    fun openAndCloseTimesKeepTheirOrder() {
        // 19:00 would open after the 18:00 close and 07:00 would close before the 08:00 opening,
        // so both calls leave the defaults as they were.
        viewModel.updateOpenTime(0, "19:00")
        viewModel.updateCloseTime(0, "07:00")
        assertEquals(listOf("08:00", "", "", "18:00"), times())

        // Equal opening and closing times are accepted.
        viewModel.updateOpenTime(0, "09:00")
        viewModel.updateCloseTime(0, "09:00")
        assertEquals(listOf("09:00", "", "", "09:00"), times())
    }

    @Test
    fun breakTimesStayInsideTheOpeningPeriodAndInOrder() {
        // Break times before opening or after closing are rejected.
        viewModel.updateBreakFrom(0, "07:00")
        viewModel.updateBreakUntil(0, "19:00")
        assertEquals(listOf("08:00", "", "", "18:00"), times())

        // A break end before its start is rejected, while the valid start is kept.
        viewModel.updateBreakFrom(0, "12:00")
        viewModel.updateBreakUntil(0, "11:00")
        assertEquals(listOf("08:00", "12:00", "", "18:00"), times())

        // Once the end is 13:00, a start of 14:00 would come after it and is ignored.
        viewModel.updateBreakUntil(0, "13:00")
        viewModel.updateBreakFrom(0, "14:00")
        assertEquals(listOf("08:00", "12:00", "13:00", "18:00"), times())

        // An empty string clears the break start even though a break end remains.
        viewModel.updateBreakFrom(0, "")
        assertEquals(listOf("08:00", "", "13:00", "18:00"), times())
    }

    @Test
    fun breakToggleSuggestsACentredBreakAndClearsIt() {
        // The suggested break is centred: 08:00–18:00 gives 12:30–13:30 around 13:00, and
        // 08:00–10:00 gives 08:40–09:20 around 09:00.
        viewModel.toggleBreakTimes(0, "08:00", "18:00", true)
        assertEquals(listOf("08:00", "12:30", "13:30", "18:00"), times())

        viewModel.toggleBreakTimes(0, "08:00", "18:00", false)
        assertEquals(listOf("08:00", "", "", "18:00"), times())

        viewModel.updateCloseTime(0, "10:00")
        viewModel.toggleBreakTimes(0, "08:00", "10:00", true)
        assertEquals(listOf("08:00", "08:40", "09:20", "10:00"), times())
    }

    @Test
    fun removingKeepsTheLastRow() {
        // The two rows are removed at index 0 and then index 1. Only the added row, openingID 1,
        // remains, because the last row cannot be removed.
        viewModel.addNewOpeningHours()
        viewModel.removeOpeningHours(0)
        viewModel.removeOpeningHours(1)

        assertEquals(listOf(1L), viewModel.openingHoursList.value.map { it.openingID })
    }

    @Test
    fun loadingAShopWithoutHoursGivesOneDefaultRow() {
        val id = repository().store("Kiosk")

        viewModel.loadShopData(id)
        // Loading is asynchronous, so the test waits for the name before checking the generated
        // default row.
        waitUntil { viewModel.shopName.value == "Kiosk" }

        assertEquals(listOf(listOf(id, 1L, "08:00", "18:00")), viewModel.openingHoursList.value.map { listOf(it.shopID, it.weekday.toLong(), it.openTime, it.closeTime) })
    }
}
