/*
 * Decodes a two-stop JSON list with the app's JSON settings and checks the values filled in by
 * defaults. It then compares each stop with its copy from roundTrip, and checks the priority
 * TransitStopsStateCombiner gives to loading, preferences, zoom and error. It also checks that a
 * Room store returns the stops saved for an area. All tests read the one `stops` fixture and none
 * changes it. The store test builds its own database and closes it when done.
 */
package travel.ticketless.app.jobs

import android.app.Application
import androidx.room.Room
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkType
import co.zenbevo.android.lib.networking.api.NetworkConverterJsonConfig
import co.zenbevo.android.lib.transit_api.model.TransitGroupingSchemeModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import travel.ticketless.app.activities.main.travel.map.TransitStopsState
import travel.ticketless.app.activities.main.travel.map.TransitStopsStateCombiner
import transitstore.LocationBounds
import java.io.IOException

/**
 * Map of stops: the transit API's stop list, the stops kept across a parcel and in the stop database, and the state
 * shown over the map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapStopsTest {
    /**
     * The first stop fills in every optional part. The second leaves out type, bearing, header,
     * routes and allowFutureSchedules, so the tests below see the model's defaults for those
     * fields. Route X6 also has no destination and no color.
     */
    private val stops = Json(builderAction = NetworkConverterJsonConfig).decodeFromString(TransitStopListModel.serializer(), """
        {"stops": [
          {"primaryCode": "450010", "location": {"latitude": 53.79, "longitude": -1.54}, "type": "Bus", "name": "Park Row",
           "bearing": 90, "stopIndicator": "K", "active": true, "journeyNodeId": "n1",
           "header": {"description": "Stand K", "groupingScheme": "ArrivalsDepartures",
                      "customLinks": [{"url": "https://example.org/k", "label": "Stand map"}]},
           "routes": [{"name": "1", "routeId": "r1", "color": "#ff0000", "destination": "Holt Park"}, {"name": "X6", "routeId": "r6"}]},
          {"primaryCode": "450011", "location": {"latitude": 53.8, "longitude": -1.5}, "name": "Boar Lane", "active": false,
           "journeyNodeId": "n2"}
        ]}""").stops

    @Test
    fun theStopListIsReadWithItsDefaults() {
        // Destructuring takes the first two elements, so this line throws if the decoded list has
        // fewer than two.
        val (parkRow, boarLane) = stops
        assertEquals(TransitStopType.Bus, parkRow.type)
        assertEquals(TransitGroupingSchemeModel.ArrivalsDepartures, parkRow.header!!.groupingScheme)
        // The custom link in the JSON gives only url and label, so Generic here comes from the
        // type's default.
        assertEquals(CustomLinkType.Generic, parkRow.header!!.customLinks!!.single().type)
        // X6 gives no destination, so its entry decodes as null and the list keeps its place.
        assertEquals(listOf("Holt Park", null), parkRow.routes.map { it.destination })
        // Boar Lane has no "type" key, so it decodes as Unset.
        assertEquals(TransitStopType.Unset, boarLane.type)
        // The JSON never sets allowFutureSchedules, so true is the decoded default.
        assertTrue(boarLane.allowFutureSchedules)
        // Leaving out "routes" gives an empty list, not null.
        assertEquals(emptyList<Any>(), boarLane.routes)
    }

    @Test
    fun stopsSurviveAParcelFieldForField() {
        val copy = roundTrip(TransitStopListModel(stops)).stops
        // Comparing toString texts checks each field that toString prints, without relying on how
        // the stops implement equals.
        assertEquals(stops.map { it.toString() }, copy.map { it.toString() })
    }

    @Test
    fun theStateOverTheStopsFollowsItsPriority() {
        // assertSame on the last case needs the error passed in to come back as the very same
        // object.
        val error = TransitStopsState.Error(IOException("offline"))
        fun state(zoom: Boolean, zoomOut: Boolean, preferences: Boolean, loading: Boolean) =
            TransitStopsStateCombiner.apply(error, zoom, zoomOut, preferences, loading)
        // Loading wins even when every other flag is set.
        assertSame(TransitStopsState.Loading, state(zoom = true, zoomOut = true, preferences = true, loading = true))
        // With loading off, preferences comes next, ahead of zoom.
        assertSame(TransitStopsState.Preferences, state(zoom = true, zoomOut = true, preferences = true, loading = false))
        // Zoom's flag is the reverse of zoomOut: zoomOut true gives Zoom(false) here, and zoomOut
        // false gives Zoom(true) on the next line.
        assertEquals(TransitStopsState.Zoom(false), state(zoom = true, zoomOut = true, preferences = false, loading = false))
        assertEquals(TransitStopsState.Zoom(true), state(zoom = true, zoomOut = false, preferences = false, loading = false))
        // With no flag set, the combiner returns the given error state unchanged.
        assertSame(error, state(zoom = false, zoomOut = false, preferences = false, loading = false))
    }

    @Test
    fun everyStateSurvivesAParcel() {
        // These states are compared with equals after the copy. Preferences and Loading are
        // objects, and the rest carry one boolean each.
        for (state in listOf(TransitStopsState.None(true), TransitStopsState.Zoom(false), TransitStopsState.Zoom(true),
                TransitStopsState.Preferences, TransitStopsState.Loading)) {
            assertEquals(state, roundTrip(state))
        }
        // The Error state isn't compared with equals; only its throwable's message is checked. The
        // throwable is nullable, hence the `!!`.
        assertEquals("offline", roundTrip(TransitStopsState.Error(IOException("offline"))).throwable!!.message)
    }

    @Test
    fun stopsSavedForAnAreaAreFoundThereWithTheirRoutesAndALaterSaveDropsTheOnesGone() {
        // The database is built on Robolectric's application context, and the test closes it at
        // the end.
        val store = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ZenbeVoTransitRoomStore::class.java,
            "UTTransitStopDB").build()
        // The first pair of numbers spans both stop latitudes (53.79 and 53.8), and the second
        // pair spans both longitudes (-1.54 and -1.5). So both stops fall inside these bounds.
        val leeds = LocationBounds(53.7, 53.9, -1.6, -1.4, includeHighDensity = true)
        // blockingAwait holds the test until the save finishes, so the reads below see the saved
        // rows.
        store.saveStops(TransitStopListModel(stops), leeds).blockingAwait()
        // The results are sorted by code because the order the store returns isn't part of what is
        // checked.
        val found = store.findStopsWithin(leeds).blockingGet().stops.sortedBy { it.primaryCode }
        assertEquals(listOf("450010", "450011"), found.map { it.primaryCode })
        // Route names are sorted for the same reason: the test fixes which routes are kept, not
        // their order.
        assertEquals(listOf("1", "X6"), found[0].routes.map { it.name }.sorted())
        assertEquals("Park Row", found[0].name)
        // An area far from both stops gives an empty list rather than an error.
        assertEquals(emptyList<Any>(), store.findStopsWithin(LocationBounds(50.0, 51.0, 0.0, 1.0, true)).blockingGet().stops)

        // Saving only Park Row for the same bounds removes Boar Lane, which the area held before.
        store.saveStops(TransitStopListModel(stops.take(1)), leeds).blockingAwait()
        assertEquals(listOf("450010"), store.findStopsWithin(leeds).blockingGet().stops.map { it.primaryCode })
        store.close()
    }
}
