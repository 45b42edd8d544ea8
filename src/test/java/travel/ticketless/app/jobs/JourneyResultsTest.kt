package travel.ticketless.app.jobs

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
}
