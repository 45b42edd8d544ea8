/*
 * Decodes transit API JSON (a route list, a calendar stop and a list of stop calls) and checks
 * that fields named differently in the API land in the model's fields. Each value, or its
 * StopCallsContract wrapper, is then compared with what roundTrip returns. The tracked-trip
 * Payload must also survive a JSON encode and decode with the same Json.
 */
package travel.ticketless.app.jobs

import android.app.Application
import co.zenbevo.android.lib.dvd.model.VehicleDirectionModel
import co.zenbevo.android.lib.networking.api.NetworkConverterJsonConfig
import co.zenbevo.android.lib.transit_api.model.StopCallModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarStopModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import travel.ticketless.app.activities.stopCalls.StopCallsContract

/** Route information / route list and the stop calls of a trip: the transit API's answers read and kept across a parcel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoutesTest {
    /**
     * One Json built from NetworkConverterJsonConfig serves both tests, so every decode and encode
     * here uses the same settings.
     */
    private val json = Json(builderAction = NetworkConverterJsonConfig)

    @Test
    fun theRouteListIsReadByItsApiNamesAndKeptAcrossAParcel() {
        // The second route has no lineColor and adds operatorRegion, so a missing colour must
        // decode without error.
        val routes = json.decodeFromString(TransitRouteListModel.serializer(), """{"items": [
            {"agencyCode": "A", "lineName": "X6", "routeID": "r-x6", "lineColor": "#ff0000", "operatorID": "op", "routeType": "Bus",
             "centrePointLat": 53.7, "centrePointLng": -1.5},
            {"agencyCode": "B", "lineName": "T1", "routeID": "r-t1", "operatorID": "op2", "operatorRegion": "West", "routeType": "Tram",
             "centrePointLat": 53.8, "centrePointLng": -1.6}]}""")
        // routeID is read into routeId and lineColor into lineColorHexCode, and the route without
        // a colour gets null.
        assertEquals(listOf("r-x6" to "#ff0000", "r-t1" to null), routes.items.map { it.routeId to it.lineColorHexCode })
        // The string "Tram" in routeType is read as the TransitStopType.Tram value.
        assertEquals(TransitStopType.Tram, routes.items[1].routeType)
        assertEquals(routes, roundTrip(routes))
        val stop = json.decodeFromString(TransitRouteCalendarStopModel.serializer(),
            """{"stopId": "s1", "name": "Park Row", "location": {"latitude": 53.79, "longitude": -1.54}}""")
        assertEquals(stop, roundTrip(stop))
    }

    @Test
    fun stopCallsAndTheTrackedTripAreReadAndKeptAcrossAParcel() {
        // Only the first call has an expected time and a nested stop object. The second has
        // neither and sets isRTI to false.
        val calls = json.decodeFromString(ListSerializer(StopCallModel.serializer()), """[
            {"stopId": "s1", "stopName": "Park Row", "expected": "2026-12-16T08:02:00Z", "isRTI": true,
             "stop": {"primaryCode": "s1", "location": {"latitude": 53.79, "longitude": -1.54}, "name": "Park Row", "active": true, "journeyNodeId": "n1"}},
            {"stopId": "s2", "stopName": "Holt Park", "isRTI": false}]""")
        assertEquals(listOf(true, false), calls.map { it.isRti })
        assertNull(calls[1].expected)
        // Each call is wrapped in a StopCallItem, passed through roundTrip, and its stopCall
        // compared by toString text.
        for (call in calls) assertEquals(call.toString(), roundTrip(StopCallsContract.StopCallItem(call, true)).stopCall.toString())
        val trip = StopCallsContract.Payload("tok", "X6", 0xff0000, null, "Holt Park", "s1", true, VehicleDirectionModel.Inbound, null)
        // A JSON encode then decode with the shared Json must give back an equal Payload, as
        // roundTrip must.
        assertEquals(trip, json.decodeFromString(StopCallsContract.Payload.serializer(), json.encodeToString(StopCallsContract.Payload.serializer(), trip)))
        assertEquals(trip, roundTrip(trip))
    }
}
