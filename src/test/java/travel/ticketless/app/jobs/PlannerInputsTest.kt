package travel.ticketless.app.jobs

import app.lanveno.JourneyPanelViewModel
import app.lanveno.JourneyTimeViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import co.zenbevo.android.lib.location.GPSLocationModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.device.Device
import java.time.ZonedDateTime

/**
 * The journey planner's inputs on the Travel tab: the mode filters, opened from the results (a mode switched off is
 * left out of the Skedgo request, so the stand-in's buses go), the history of planned places (listed when the planner opens again) and the
 * user's location as the origin picker's "Current location".
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class PlannerInputsTest : StandInServerTest() {
    private fun pick(device: Device, query: String, row: String) {
        device.type("@id/search_input", query)
        device.tap(row)
    }

    private fun results(device: Device) = device.screen().filter { Regex("\\d+ mins?").matches(it) }

    @Test
    fun aModeSwitchedOffIsLeftOutOfThePlan() {
        val device = Device()
        device.start()
        device.tap("Plan")
        pick(device, "Hospital", "Hospital (D)")
        pick(device, "Railway", "Railway Station (C)")
        device.waitUntil(what = "the bus journeys") { results(device).isNotEmpty() }
        // the results' transport modes button opens the mode filters over the planner
        device.tap("Transport modes")
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Bus", "Rail", "Subway", "Tram", "Apply")))
        device.tap("Bus")
        device.tap("Apply")
        // planned again without buses: the stand-in has no other way there
        device.waitFor("No journeys found")
        assertTrue(device.screen().toString(), results(device).isEmpty() && "Apply" !in device.screen())
        // the filters opened once: the planner opened again shows no filters of its own accord
        repeat(3) { device.back() }
        device.tap("Plan")
        device.pause(1000)
        assertFalse(device.screen().toString(), "Apply" in device.screen())
    }

    @Test
    fun aPlannedJourneysPlacesAreListedWhenThePlannerOpensAgain() {
        val device = Device()
        device.start()
        device.tap("Plan")
        assertFalse(device.screen().toString(), "Hospital (D)" in device.screen())
        pick(device, "Hospital", "Hospital (D)")
        pick(device, "Railway", "Railway Station (C)")
        device.waitUntil(what = "the results") { results(device).isNotEmpty() }
        // Back steps through the panel's stack (results, origin, destination) before it leaves the planner
        repeat(3) { device.back() }
        device.tap("Plan")
        device.waitUntil { device.screen().containsAll(listOf("Railway Station (C)", "Hospital (D)")) }
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Railway Station (C)", "Hospital (D)")))
    }

    @Test
    fun theUsersLocationIsTheOriginPickersCurrentLocation() {
        val device = Device()
        device.start()
        device.tap("Plan")
        // Play services' fused location provider, which the location manager's sessions ask for the last fix, is not
        // available under Robolectric (ApiException 17): the planner's session gets the fix as it would from there
        val planner by (device.activity as MainActivity).viewModel<JourneyTimeViewModel>()
        (planner as JourneyPanelViewModel).locationSession!!.locations.onNext(GPSLocationModel(53.8078, -1.5393, ZonedDateTime.now(), 10.0, 0.0, 0.0))
        pick(device, "Hospital", "Hospital (D)")
        device.tap("Current location")
        device.waitUntil(what = "the results") { results(device).isNotEmpty() }
        assertTrue(device.screen().toString(), results(device).isNotEmpty() && "Current location" in device.screen())
    }
}
