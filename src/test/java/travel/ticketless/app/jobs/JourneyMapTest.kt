/*
 * Checks that a journey mapped from a one-trip routing response and set on the journey map manager
 * gets a marker at its start and at its end. The test decodes the response, maps it into one
 * journey, attaches the manager to a GoogleMap and a MapStateHandler built from proxies, sets the
 * journey, then runs the main looper before reading the manager's markers. The base class installs
 * the bitmap descriptor factory that marker icons need.
 */
package travel.ticketless.app.jobs

import android.os.Looper
import app.gallenor.JourneyListMapper
import app.gallenor.SkedgoJourneyPlanService
import app.map.marker.Trip
import app.ui.wiring.MapStateHandler
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoRoutingResponse
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanPrioritization
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequest
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestNode
import co.zenbevo.android.lib.location.LocationModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import travel.ticketless.app.ui.googleMap.manager.GoogleMapJourneyManager
import java.lang.reflect.Proxy

/** A journey set on the planner's map is drawn with a marker at each end (the maps renderer is a stand-in that answers every call). */
@RunWith(RobolectricTestRunner::class)
class JourneyMapTest : MapMarkerTest() {
    /**
     * Answers every call with a default, so the map can be built without Play services. A method
     * that returns an interface gets another such proxy, so chained calls never land on null;
     * other object types and void get null.
     */
    private fun renderer(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        when (method.returnType) {
            // A proxy handler may not return null for a primitive return type, so boolean, int and
            // float get false or zero.
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            else -> if (method.returnType.isInterface) renderer(method.returnType) else null
        }
    }

    @Test
    fun aJourneySetOnTheMapIsDrawnWithAMarkerAtEachEnd() {
        // One trip, t1, lasting 600 seconds, whose single segment uses template 1: a bus leg from
        // 53.8,-1.55 to 53.81,-1.54 with an empty shape.
        val response = Json.decodeFromString(SkedgoRoutingResponse.serializer(), """{"groups":[{"trips":[{"id":"t1","depart":0,"arrive":600,
            "segments":[{"segmentTemplateHashCode":1,"startTime":0,"endTime":600}]}]}],"segmentTemplates":[{"hashCode":1,"action":"Take the bus",
            "from":{"lat":53.8,"lng":-1.55},"to":{"lat":53.81,"lng":-1.54},"modeIdentifier":"pt_pub_bus","modeInfo":{"identifier":"pt_pub_bus"},
            "shapes":[{"encodedWaypoints":"","travelled":true}]}]}""")
        // These request ends match the bus leg's ends, so the markers are expected at these two
        // points.
        val from = JourneyPlanRequestNode(null, null, LocationModel(53.8, -1.55))
        val to = JourneyPlanRequestNode(null, null, LocationModel(53.81, -1.54))
        val koin = GlobalContext.get()
        val journey = JourneyListMapper(koin.get<SkedgoJourneyPlanService>(), JourneyPlanRequest(from, to, null, JourneyPlanPrioritization.Unset, emptyList()), null)
            .apply(response).journeys.single()
        val manager = GoogleMapJourneyManager(koin.get(), koin.get(), koin.get())
        val context = koin.get<android.content.Context>()
        manager.attach(GoogleMap(renderer(IGoogleMapDelegate::class.java) as IGoogleMapDelegate), renderer(MapStateHandler::class.java) as MapStateHandler, context)
        manager.setJourney(journey, context)
        // Work that setJourney posts to the main thread runs only when the looper is idled, so the
        // markers exist after this line.
        shadowOf(Looper.getMainLooper()).idle()

        val ends = manager.markers.keys.filterIsInstance<Trip>()
        // The order matters: the start marker comes first, then the end.
        assertEquals(listOf(LocationModel(53.8, -1.55), LocationModel(53.81, -1.54)), ends.map { it.node.location })
        assertTrue(ends.all { it.isEnd } && manager.markers.values.all { it != null })
    }
}
