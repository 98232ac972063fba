/*
 * UI tests that start MainActivity on a stored shop and open its details screen. They check the
 * shown name, status and hours, then deleting and editing. LocalClock pins the local time to
 * 12:00. With today's hours of 08:00–18:00 and a break from 13:00 to 14:00, the status text is
 * therefore predictable. setUp stores the data before launching the activity and waits for the
 * list and then the details to appear, so each test starts on the details screen.
 */
package com.belribex.ui.details

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.belribex.LocalClock
import com.belribex.hours
import com.belribex.repository
import com.belribex.resetShopsDb
import com.belribex.store
import com.belribex.ui.MainActivity
import com.belribex.weekdayIn
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopDetailsScreenTest {
    /**
     * At 12:00 the shop is open and its next closing is the 13:00 break start.
     */
    @get:Rule
    val clock = LocalClock(12, 0)

    /**
     * The empty rule launches no activity. ActivityScenario starts one in setUp, after the data is
     * stored.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private var shopId = 0L

    /**
     * Gives English full day names, the form the tests expect on screen.
     */
    private fun dayName(weekday: Int) = DayOfWeek.of(weekday).getDisplayName(TextStyle.FULL, Locale.ENGLISH)

    @Before
    fun setUp() {
        resetShopsDb()
        // weekdayIn(0) is today and weekdayIn(2) is two days ahead, so one row covers the pinned
        // clock and the other a later day.
        shopId = repository().store("Bakery", hours(weekdayIn(2), "09:00", "17:00"), hours(weekdayIn(0), "08:00", "18:00", "13:00", "14:00"))
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Waits up to 5 s for the list to show the shop before tapping it.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Bakery").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Bakery").performClick()
        // The "Closes in" text appears only once the details have loaded.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Closes in", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Nullable, so tearDown can close it only when setUp got far enough to launch it.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        resetShopsDb()
    }

    @Test
    fun detailsShowNameStatusAndHoursInWeekdayOrder() {
        compose.onNodeWithText("Bakery").assertIsDisplayed()
        compose.onNodeWithText("Open").assertIsDisplayed()
        compose.onNodeWithText("Closes in 59 min").assertIsDisplayed()
        val today = "${dayName(weekdayIn(0))}: 08:00 - 13:00, 14:00 - 18:00"
        val later = "${dayName(weekdayIn(2))}: 09:00 - 17:00"
        // The screen orders rows by weekday number. If today is Saturday (6), two days ahead is
        // Monday (1), so the Monday line comes first.
        val expected = if (weekdayIn(0) < weekdayIn(2)) listOf(today, later) else listOf(later, today)
        // Sorting by on-screen top position turns the layout into a list order that can be
        // compared.
        assertEquals(expected, listOf(today, later).sortedBy { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top })
    }

    @Test
    fun deleteRemovesTheShopAndItsHours() {
        // The delete button is found by the description the details top bar gives it.
        compose.onNodeWithContentDescription("Delete").performClick()

        // "Shops" appearing shows the app went back to the list after the delete.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Shops").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Bakery").assertDoesNotExist()
        val repo = repository()
        assertNull(runBlocking { repo.getShopWithOpeningHours(shopId) })
        // Counting every hours row shows the bakery's hours were deleted along with the shop.
        val left = repo.shopsDB.openHelper.readableDatabase.query("SELECT COUNT(*) FROM OpeningHoursEntity")
        left.moveToFirst()
        assertEquals(0, left.getInt(0))
        left.close()
    }

    @Test
    fun editChangesNameAndHours() {
        // Edit navigates to the edit route with the shop's id.
        compose.onNodeWithContentDescription("Edit").performClick()
        // Waits until the stored hours have loaded into the input screen.
        compose.waitUntil(5000) { compose.onAllNodesWithText("09:00").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("13:00").assertIsDisplayed()
        // The first node that accepts text is taken as the name field, and its whole content is
        // replaced.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("Bakery Miller")
        // Adds one more hours row, so 3 rows are expected after saving.
        compose.onNodeWithContentDescription("Add Icon").performClick()
        compose.onNodeWithText("Save").performClick()

        // The added row is expected to show Monday 08:00 - 18:00 once saved.
        compose.waitUntil(5000) { compose.onAllNodesWithText("${dayName(1)}: 08:00 - 18:00").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Bakery Miller").assertIsDisplayed()
        val stored = runBlocking { repository().getShopWithOpeningHours(shopId)!! }
        assertEquals("Bakery Miller", stored.shopsEntity.shopName)
        assertEquals(3, stored.openingHours.size)
    }
}
