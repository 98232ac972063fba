/*
 * Tests the shop list screen and its menu dialogs through MainActivity, with the local clock at
 * 12:00. The database is emptied before and after each test. Shops are stored before launch, so
 * the list shows them on first load. The status lines are checked for shops that are open now,
 * open on a later day, or never open. The About and License dialogs are checked for their content,
 * for the intent they start and for closing with OK.
 */
package com.belribex.ui.shops

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.app.Application
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belribex.LocalClock
import com.belribex.hours
import com.belribex.repository
import com.belribex.resetShopsDb
import com.belribex.store
import com.belribex.ui.MainActivity
import com.belribex.weekdayIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShopsScreenTest {
    @get:Rule
    val clock = LocalClock(12, 0)

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = resetShopsDb()

    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        resetShopsDb()
    }

    /**
     * Gives a node's top edge in root coordinates, used to compare on-screen vertical order.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun listShowsEveryShopByNameWithItsStatus() {
        val repo = repository()
        // Charlie has no hours, Alpha is open today from 08:00 to 18:00, and Bravo opens on the
        // next two weekdays.
        repo.store("Charlie")
        repo.store("Alpha", hours(weekdayIn(0), "08:00", "18:00"))
        repo.store("Bravo", hours(weekdayIn(2), "09:00", "17:00"), hours(weekdayIn(1), "09:00", "17:00"))
        scenario = ActivityScenario.launch(MainActivity::class.java)

        compose.onNodeWithText("Shops").assertIsDisplayed()
        // Waits for the asynchronous load until Bravo and Charlie both show "Closed".
        compose.waitUntil(5000) { compose.onAllNodesWithText("Closed").fetchSemanticsNodes().size == 2 }
        // Sorting the names by screen position must yield alphabetical order, so the list is laid
        // out alphabetically.
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), listOf("Alpha", "Bravo", "Charlie").sortedBy(::top))
        compose.onNodeWithText("Open").assertIsDisplayed()
        // Matched as a substring because the exact remainder depends on the seconds past 12:00.
        compose.onNodeWithText("Closes in 5 h", substring = true).assertIsDisplayed()
        // Bravo's earliest opening, tomorrow, wins over its later day.
        compose.onNodeWithText("Opens tomorrow at 09:00").assertIsDisplayed()
        compose.onNodeWithText("Never opens").assertIsDisplayed()
    }

    @Test
    fun aboutShowsTheVersionAndLeadsToTheLicence() {
        scenario = ActivityScenario.launch(MainActivity::class.java)

        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("About").performClick()
        compose.onNodeWithText("Version: 1.1").assertIsDisplayed()
        compose.onNodeWithText("Show source code").performClick()
        // Robolectric records the intent fired by "Show source code", and its data string is
        // checked.
        val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals("https://github.com/dein-benutzername/opening-hours-manager", opened.dataString)
        compose.onNodeWithText("Show license").performClick()
        compose.onNodeWithText("License information").assertIsDisplayed()
        // With the license dialog over About, two OK buttons exist, and index 1 is the one that
        // closes the license dialog.
        compose.onAllNodesWithText("OK")[1].performClick()
        compose.onNodeWithText("License information").assertDoesNotExist()
        // Only About's OK remains, and tapping it closes About.
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Version: 1.1").assertDoesNotExist()
    }

    @Test
    fun licenceFromTheMenuClosesWithOk() {
        scenario = ActivityScenario.launch(MainActivity::class.java)

        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("License").performClick()
        compose.onNodeWithText("License information").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("License information").assertDoesNotExist()
    }
}
