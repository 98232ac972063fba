/*
 * Drives the shop input form through MainActivity under Robolectric and reads the results back
 * from the repository. setUp empties the database before launching, then taps the list's add
 * button to open the form. After that, each test works the form through Compose semantics: typing
 * a name, adding and deleting hour cards, picking times in a TimePickerDialog, saving or going
 * back. tearDown closes the activity and empties the database again.
 */
package com.belribex.ui.shopinput

import android.app.TimePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.belribex.repository
import com.belribex.resetShopsDb
import com.belribex.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShopInputScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        resetShopsDb()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // On the list screen this content description opens the input form. On the form itself the
        // same description adds another opening-hours card, as the tests below use it.
        compose.onNodeWithContentDescription("Add Icon").performClick()
    }

    /**
     * Nullable so that tearDown closes the activity only if setUp got as far as launching it.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        resetShopsDb()
    }

    /**
     * Takes one snapshot of the shops flow, blocking until its first emission.
     */
    private fun storedShops() = runBlocking { repository().getShops().first() }

    @Test
    fun createdShopIsSavedWithItsHoursAndListed() {
        // The first node that accepts text input is taken as the shop name field.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Corner Shop")
        // Adds a second card, so each card's default "Monday" now appears twice on screen.
        compose.onNodeWithContentDescription("Add Icon").performClick()
        // Index 1 is the new card's weekday selector, which opens the list where Wednesday is
        // chosen.
        compose.onAllNodesWithText("Monday")[1].performClick()
        compose.onNodeWithText("Wednesday").performClick()
        compose.onNodeWithText("Wednesday").assertIsDisplayed()
        // The second "08:00" is the new card's opening time. Tapping it shows a TimePickerDialog
        // that Robolectric's ShadowDialog can fetch.
        compose.onAllNodesWithText("08:00")[1].performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(9, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        compose.onNodeWithText("09:30").assertIsDisplayed()
        // Expanding the first card turns on a break centred in 08:00–18:00: a midpoint of 13:00
        // gives 12:30–13:30.
        compose.onAllNodesWithContentDescription("Expand").onFirst().performClick()
        compose.onNodeWithText("12:30").assertIsDisplayed()
        compose.onNodeWithText("13:30").assertIsDisplayed()
        compose.onNodeWithText("Save").performClick()

        // Saving returns to the list. The wait polls up to 5000 ms until exactly one "Shops" node
        // exists.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Shops").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Corner Shop").assertIsDisplayed()
        val shop = storedShops().single()
        val stored = runBlocking { repository().getShopWithOpeningHours(shop.shopID)!! }
        assertEquals("Corner Shop", shop.shopName)
        // Compared as sets, so the order of stored rows does not matter. Wednesday's row keeps
        // empty strings for a break it never had.
        assertEquals(
            setOf(listOf(1, "08:00", "18:00", "12:30", "13:30"), listOf(3, "09:30", "18:00", "", "")),
            stored.openingHours.map { listOf(it.weekday, it.openTime, it.closeTime, it.breakFrom, it.breakUntil) }.toSet()
        )
    }

    @Test
    fun blankNameSavesNothingAndKeepsTheForm() {
        // Saves with the name field still empty.
        compose.onNodeWithText("Save").performClick()
        compose.waitForIdle()

        // The form's "Opening hours" heading is still shown, so the screen did not navigate away.
        compose.onNodeWithText("Opening hours").assertIsDisplayed()
        assertEquals(emptyList<Any>(), storedShops())
    }

    @Test
    fun onlyAddedCardsCanBeDeleted() {
        compose.onNodeWithContentDescription("Add Icon").performClick()
        // The initial card's Delete is disabled, while the added card's Delete at index 1 is
        // enabled.
        compose.onAllNodesWithContentDescription("Delete")[0].assertIsNotEnabled()
        compose.onAllNodesWithContentDescription("Delete")[1].performClick()

        assertEquals(1, compose.onAllNodesWithText("Monday").fetchSemanticsNodes().size)
    }

    @Test
    fun backLeavesNothingSaved() {
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Corner Shop")
        // Leaving with a typed name but without Save must not store anything.
        compose.onNodeWithContentDescription("Back").performClick()

        compose.onNodeWithText("Shops").assertIsDisplayed()
        assertEquals(emptyList<Any>(), storedShops())
    }
}
