/*
 * Checks that the favourites list model survives a parcel round trip, and that the Room-backed
 * favourites store returns what it stores. The first test pairs a favourite with every optional
 * field set with one that has only the required fields, so the copy shows both kept values and
 * defaults. The second test writes favourites and then locations to an in-memory store and reads
 * them back, once filtered by type and once unfiltered. The Home favourite, whose itemId matches
 * the stored location's id, comes back with that location, and the stop comes back without one.
 */
package travel.ticketless.app.jobs

import android.app.Application
import androidx.room.Room
import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.favourites_api.model.FavouriteListModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.ZonedDateTime

/**
 * Favourites: the list of saved places survives a parcel (saved state) through the merged parcel creator, and the
 * server's list is kept in the favourites store and read back by type with its locations.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavouritesTest {
    @Test
    fun aFavouritesListKeepsEachFieldAcrossAParcel() {
        val created = ZonedDateTime.parse("2026-12-01T08:30:00Z")
        // Every optional field is set, including deleted = true, so any field the parcel drops
        // would show up below as a default.
        val home = FavouriteModel("f1", "loc-1", "Home", FavouriteType.LOCATION, created, created.plusDays(1), order = 3,
            keyLocationType = FavouriteKeyLocationType.Home, location = FavouriteLocationModel("loc-1", 53.8, -1.55), deleted = true)
        // Only the required fields are set, so the assertions expect a null order, key location
        // type and location, and deleted false.
        val bare = FavouriteModel("f2", "stop-9", "Park Row", FavouriteType.TRANSIT_STOP, created)

        // lastEvent is given the same instant as the creation time and is checked first.
        val copy = roundTrip(FavouriteListModel(created, listOf(home, bare)))

        assertEquals(created, copy.lastEvent)
        val (h, b) = copy.items
        assertEquals(listOf("f1", "loc-1", "Home"), listOf(h.favouriteId, h.itemId, h.name))
        assertEquals(created.plusDays(1), h.modifiedTimestamp)
        assertEquals(3, h.order)
        assertEquals(FavouriteKeyLocationType.Home, h.keyLocationType)
        assertEquals(FavouriteLocationModel("loc-1", 53.8, -1.55), h.location)
        assertTrue(h.deleted)
        assertEquals(FavouriteType.TRANSIT_STOP, b.type)
        assertNull(b.order)
        assertNull(b.keyLocationType)
        assertNull(b.location)
        assertFalse(b.deleted)
    }

    @Test
    fun theServersFavouritesAreStoredAndReadBackByTypeWithTheirLocations() {
        // The store is built in memory, so nothing persists between tests, and it is closed at the
        // end.
        val store = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ZenbeVoFavouritesRoomStore::class.java).build()
        val created = ZonedDateTime.parse("2026-12-01T08:30:00Z")
        val home = FavouriteModel("f1", "loc-1", "Home", FavouriteType.LOCATION, created, keyLocationType = FavouriteKeyLocationType.Home)
        val stop = FavouriteModel("f2", "stop-9", "Park Row", FavouriteType.TRANSIT_STOP, created)
        // blockingAwait makes each write finish before the next write and before any read.
        store.replaceFavourites(FavouriteListModel(items = listOf(home, stop))).blockingAwait()
        store.replaceLocations(arrayListOf(FavouriteLocationModel("loc-1", 53.8, -1.55))).blockingAwait()

        // Filtering by TRANSIT_STOP leaves only the stop, and blockingFirst takes the store's
        // first emission.
        assertEquals(listOf("stop-9"), store.observeFavourites(FavouriteType.TRANSIT_STOP).blockingFirst().map { it.itemId })
        // A null type means no filter. Neither input had an order, yet the store reads them back
        // as 0 and 1 in list order, so sorting by order fixes which item is destructured first.
        val (h, s) = store.observeFavourites(null).blockingFirst().sortedBy { it.order }
        assertEquals(listOf("F1", 0, FavouriteKeyLocationType.Home), listOf(h.favouriteId, h.order, h.keyLocationType))
        assertEquals(FavouriteLocationModel("loc-1", 53.8, -1.55), h.location)
        assertEquals(listOf("Park Row", 1, created), listOf(s.name, s.order, s.createdTimestamp))
        // The stop's itemId matches no stored location, so it reads back with none.
        assertNull(s.location)
        store.close()
    }
}
