/*
 * Decodes one recorded search answer with the network layer's Json settings and checks that each
 * entry becomes the result kind named by its single key, an unrecognised key included, which must
 * come out as Unknown. items() decodes afresh on each call: the first test reads the fields of
 * each kind, and the second passes every decoded item through roundTrip and expects it back equal,
 * with the same name and location.
 */
package travel.ticketless.app.jobs

import android.app.Application
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.networking.api.NetworkConverterJsonConfig
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search (places, stops, routes): the search API's answer decoded as the network converter decodes it, and kept across a parcel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchApiTest {
    /**
     * Built from the network converter's configuration, so any change to that configuration shows
     * up here as a change in how this answer decodes, extra place field and somethingNew entry
     * included.
     */
    private val json = Json(builderAction = NetworkConverterJsonConfig)

    private val answer = """[
      {"place": {"id": "p1", "location": {"latitude": 53.8, "longitude": -1.55}, "name": "High Street", "region": "Leeds",
                 "type": "Road", "journeyNodeId": "n-p1", "extra": 1}},
      {"transitStop": {"primaryCode": "450010", "location": {"latitude": 53.79, "longitude": -1.54}, "type": "Bus",
                       "name": "Park Row", "active": true, "journeyNodeId": "n-450010", "routes": [{"name": "1", "routeId": "r1"}]}},
      {"route": {"agencyCode": "A", "lineName": "X6", "routeID": "r-x6", "operatorID": "op", "routeType": "Bus",
                 "centrePointLat": 53.7, "centrePointLng": -1.5}},
      {"customLocation": {"agencyId": "A", "customLocationId": "c1", "name": "Travel shop", "description": "Bus station",
                          "location": {"latitude": 53.8, "longitude": -1.5}, "endTime": "2026-12-24T17:00:00Z"}},
      {"somethingNew": {}}
    ]"""

    private fun items() = json.decodeFromString(ListSerializer(SearchItemModel.serializer()), answer)

    @Test
    fun eachResultKindIsPickedByItsKey() {
        // Destructuring takes the first five elements and throws if the list holds fewer, so every
        // entry must decode, the unknown one too.
        val (place, stop, route, custom, unknown) = items()
        // The cast throws if the wrong kind was picked, and it smart-casts place for the lines
        // below.
        place as SearchItemModel.Place
        assertEquals("p1", place.id)
        // The address comes from the place's region, not its name.
        assertEquals("Leeds", place.address)
        assertEquals(PlaceType.Road, place.place.type)
        assertEquals(LocationModel(53.8, -1.55), place.location)
        stop as SearchItemModel.TransitStop
        assertEquals("450010", stop.id)
        assertEquals("Park Row", stop.name)
        // A stop's address is its journeyNodeId, and its id is the primaryCode.
        assertEquals("n-450010", stop.address)
        route as SearchItemModel.Route
        assertEquals("r-x6", route.id)
        assertEquals("X6", route.name)
        // A route gives no location even though its centre point is in the answer.
        assertNull(route.location)
        custom as SearchItemModel.CustomLocation
        assertEquals("c1", custom.id)
        assertEquals("Bus station", custom.address)
        // This checks identity, not just equality: Unknown is one shared object.
        assertSame(SearchItemModel.Unknown, unknown)
    }

    @Test
    fun everyKindSurvivesAParcel() {
        for (item in items()) {
            val copy = roundTrip(item)
            assertEquals(item, copy)
            assertEquals(item.name, copy.name)
            assertEquals(item.location, copy.location)
        }
    }
}
