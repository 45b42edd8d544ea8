package travel.ticketless.app.jobs

import android.view.View
import android.view.ViewGroup
import app.gallenor.JourneyListMapper
import app.gallenor.SkedgoJourneyPlanService
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoRoutingResponse
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanPrioritization
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequest
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestNode
import co.zenbevo.android.lib.location.LocationModel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * Plan a journey on the Travel tab: the destination and the origin picked from the planner's search (stops of the
 * stand-in), the results list the stand-in's Skedgo journeys, and a tapped result opens its details.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class JourneyResultsTest : StandInServerTest() {
    /** From the start, plans Hospital (D) to Railway Station (C) and waits for the results. */
    private fun planHospitalToRailwayStation(): Device {
        val device = Device()
        device.start()
        device.tap("Plan")
        device.type("@id/search_input", "Hospital")
        device.tap("Hospital (D)")
        device.type("@id/search_input", "Railway")
        device.tap("Railway Station (C)")
        device.waitUntil(what = "the results") { device.screen().any { Regex("\\d+ mins?").matches(it) } }
        return device
    }

    @Test
    fun aPlannedJourneyListsItsResultsAndOpensItsDetails() {
        val device = planHospitalToRailwayStation()
        val result = device.screen().firstOrNull { Regex("\\d+ mins?").matches(it) }
        assertTrue(device.screen().toString(), result != null && "Leave now" in device.screen())
        device.tap(result!!)
        device.waitUntil(what = "the details") { device.screen().any { it.startsWith("Departs ") } }
        val details = device.screen()
        assertFalse(details.toString(), "Leave now" in details)
        assertTrue(details.toString(), details.any { it.startsWith("Departs ") } && "Bus 1 towards Hospital (Railway Station - Hospital)" in details)
    }

    @Test
    fun aResultIsReadOutWithTheBusLegsOwnRideTime() {
        val device = planHospitalToRailwayStation()
        // a result row is read out by its description: its times, then each leg with the time it takes
        fun descriptions(v: View): List<String> = listOfNotNull(v.contentDescription?.toString()) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { descriptions(v.getChildAt(it)) } else emptyList()
        val result = descriptions(device.activity!!.window.decorView).first { it.startsWith("Departs ") }
        // the ride on bus 1 from Railway Station (C) to Hospital (D) takes minutes, not none
        val ride = Regex("(?m)(?:^|\\. )1, (\\d+) min").find(result)
        assertTrue(result, ride != null && ride.groupValues[1].toInt() > 0)
    }

    @Test
    fun aBusLegWithNoServiceNumberReadsBus() {
        // the planner's answer for a bus ride that has no service number
        val response = Json.decodeFromString(SkedgoRoutingResponse.serializer(), """{"groups":[{"trips":[{"id":"t1","depart":0,"arrive":600,
            "segments":[{"segmentTemplateHashCode":1,"startTime":0,"endTime":600}]}]}],"segmentTemplates":[{"hashCode":1,"action":"Take the bus",
            "from":{"lat":53.8,"lng":-1.55},"to":{"lat":53.81,"lng":-1.54},"modeIdentifier":"pt_pub_bus","modeInfo":{"identifier":"pt_pub_bus"},
            "shapes":[{"encodedWaypoints":"","travelled":true}]}]}""")
        val here = JourneyPlanRequestNode(null, null, LocationModel(53.8, -1.55))
        val request = JourneyPlanRequest(here, here, null, JourneyPlanPrioritization.Unset, emptyList())
        val planner = GlobalContext.get().get<SkedgoJourneyPlanService>()
        assertEquals("Bus", JourneyListMapper(planner, request, null).apply(response).journeys.single().segments.single().summary)
    }
}
