package com.belribex

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.belribex.database.OpeningHoursEntity
import com.belribex.database.ShopsDB
import com.belribex.database.ShopsEntity
import com.belribex.repository.ShopsRepository
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Each test gets a fresh data directory, but ShopsDB keeps its instance in a static field. */
fun resetShopsDb() {
    val field = ShopsDB::class.java.getDeclaredField("INSTANCE")
    field.isAccessible = true
    (field.get(null) as ShopsDB?)?.close()
    field.set(null, null)
}

fun repository() = ShopsRepository(ShopsDB.getInstance(ApplicationProvider.getApplicationContext()))

/** Stores a shop with its hours and returns its id. */
fun ShopsRepository.store(name: String, vararg hours: OpeningHoursEntity): Long = runBlocking {
    val id = addShopToRoom(ShopsEntity(name))
    addOpeningHoursListToRoom(hours.map { it.copy(shopID = id) })
    id
}

fun hours(weekday: Int, open: String, close: String, breakFrom: String = "", breakUntil: String = "") =
    OpeningHoursEntity(0, weekday, open, close, breakFrom, breakUntil)

/** The ISO weekday (1 = Monday) that lies the given number of days from today. */
fun weekdayIn(days: Int) = LocalDate.now().plusDays(days.toLong()).dayOfWeek.value

/** Runs the main looper until the condition holds, for work that view models start in viewModelScope. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in 5 s" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * The view models read the system clock in the default zone. This moves the default zone so the
 * local clock reads [hour]:[minute] (the seconds are the real ones), and puts the zone back after.
 */
class LocalClock(private val hour: Int, private val minute: Int) : ExternalResource() {
    private val original = TimeZone.getDefault()

    override fun before() {
        // Keep clear of a minute change while the zone is chosen.
        if (LocalTime.now(ZoneOffset.UTC).second >= 55) Thread.sleep(6000)
        val utc = LocalTime.now(ZoneOffset.UTC)
        val offset = Math.floorMod(hour * 60 + minute - utc.hour * 60 - utc.minute + 720, 1440) - 720
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)))
    }

    override fun after() = TimeZone.setDefault(original)
}
