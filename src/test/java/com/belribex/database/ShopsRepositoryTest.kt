/*
 * Runs ShopsRepository against a real ShopsDB under Robolectric. resetShopsDb runs before and
 * after each test so the static instance never carries data between tests. The tests cover reading
 * a shop back with only its own hours, an unknown id, replacing hours, deleting a shop with its
 * hours, and the ordered, self-updating shop flow.
 */
package com.belribex.database

import com.belribex.hours
import com.belribex.repository
import com.belribex.repository.ShopsRepository
import com.belribex.resetShopsDb
import com.belribex.store
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopsRepositoryTest {
    private lateinit var repo: ShopsRepository

    /**
     * The reset must come before repository(), so getInstance builds a new database.
     */
    @Before
    fun setUp() {
        resetShopsDb()
        repo = repository()
    }

    @After
    fun tearDown() = resetShopsDb()

    @Test
    fun storedShopIsReadBackWithOnlyItsOwnHours() = runBlocking {
        // A second shop is stored so the check below proves the hours query picks only the
        // bakery's rows.
        val id = repo.store("Bakery", hours(1, "08:00", "18:00", "12:00", "13:00"), hours(3, "09:00", "17:00"))
        repo.store("Florist", hours(2, "10:00", "16:00"))

        val read = repo.getShopWithOpeningHours(id)!!

        assertEquals(ShopsEntity("Bakery", id), read.shopsEntity)
        // openingIDs are generated, so they are copied from the read result and only the other
        // fields are compared.
        assertEquals(
            listOf(
                OpeningHoursEntity(id, 1, "08:00", "18:00", "12:00", "13:00", read.openingHours[0].openingID),
                OpeningHoursEntity(id, 3, "09:00", "17:00", "", "", read.openingHours[1].openingID)
            ),
            read.openingHours.sortedBy { it.weekday }
        )
    }

    @Test
    fun unknownIdGivesNull() = runBlocking {
        // Nothing was stored, so id 42 cannot match.
        assertNull(repo.getShopWithOpeningHours(42))
    }

    @Test
    fun updateOpeningHoursForShopReplacesTheHours() = runBlocking {
        val id = repo.store("Bakery", hours(1, "08:00", "18:00"), hours(2, "08:00", "18:00"))

        repo.updateOpeningHoursForShop(id, listOf(hours(5, "07:00", "12:00").copy(shopID = id)))

        // Only weekday 5 is left, so both earlier rows are gone.
        assertEquals(listOf(5 to "07:00"), repo.getShopWithOpeningHours(id)!!.openingHours.map { it.weekday to it.openTime })
    }

    @Test
    fun deleteShopWithOpeningHoursRemovesShopAndHoursOnly() = runBlocking {
        val id = repo.store("Bakery", hours(1, "08:00", "18:00"))
        val other = repo.store("Florist", hours(2, "10:00", "16:00"))

        repo.deleteShopWithOpeningHoursFromRoom(ShopsEntity("Bakery", id))

        assertNull(repo.getShopWithOpeningHours(id))
        // A raw query reads the hours table directly, so rows whose shop was deleted would show up
        // too.
        val left = repo.shopsDB.openHelper.readableDatabase.query("SELECT shopID FROM OpeningHoursEntity")
        left.moveToFirst()
        // One row, owned by the florist: only the bakery's hours were removed.
        assertEquals(1 to other, left.count to left.getLong(0))
        left.close()
    }

    @Test
    fun getShopsOrdersByNameAndEmitsAgainAfterAnInsert() = runBlocking {
        repo.store("Zoo Shop")
        repo.store("Bakery")
        // An unlimited channel never suspends the collector, so no emission is lost between
        // receives.
        val names = Channel<List<String>>(Channel.UNLIMITED)
        // Collecting on Dispatchers.IO keeps the runBlocking thread free to store and receive.
        val job = launch(Dispatchers.IO) { repo.getShops().collect { list -> names.send(list.map { it.shopName }) } }

        assertEquals(listOf("Bakery", "Zoo Shop"), withTimeout(5000) { names.receive() })
        repo.store("Market")
        // The insert triggers a fresh emission. Name order puts Market between the other two.
        assertEquals(listOf("Bakery", "Market", "Zoo Shop"), withTimeout(5000) { names.receive() })
        // Cancelling ends the collection, so runBlocking can return.
        job.cancel()
    }
}
