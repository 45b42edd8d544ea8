package travel.ticketless.app.jobs

import androidx.fragment.app.FragmentActivity
import app.lanveno.JourneyPanelViewModel
import app.lanveno.JourneyTimeViewModel
import app.util2.DialogFragmentLauncher
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import co.zenbevo.android.lib.location.GPSLocationModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters.JourneyModeFiltersDialogFragment
import travel.ticketless.app.device.Device
import java.time.ZonedDateTime

/**
 * The journey planner's inputs on the Travel tab: the mode filters (a mode switched off is left out of the Skedgo
 * request, so the stand-in's buses go), the history of planned places (listed when the planner opens again) and the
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
        // nothing in the app opens the mode filters yet: shown as the navigator shows the planner's other dialogs
        DialogFragmentLauncher.show((device.activity as FragmentActivity).supportFragmentManager, JourneyModeFiltersDialogFragment::class.java, null, null)
        device.waitUntil { device.screen().containsAll(listOf("Transport modes", "Bus", "Rail", "Subway", "Tram")) }
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Transport modes", "Bus", "Rail", "Subway", "Tram")))
        device.tap("Bus")
        device.tap("Apply")
        pick(device, "Hospital", "Hospital (D)")
        pick(device, "Railway", "Railway Station (C)")
        // the results panel, where the same journey by bus has its results (the next test)
        device.waitFor("No journeys found")
        assertTrue(device.screen().toString(), results(device).isEmpty() && "Leave now" in device.screen())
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
