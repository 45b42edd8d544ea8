package travel.ticketless.app.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * After the planner's results show: the time picker plans for an arrival time, Back from a result's details returns
 * to the results, a destination picked again from the results plans the journey there, and the planner opened again
 * after a journey's details starts at its destination picker.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class JourneyChangesTest : StandInServerTest() {
    private fun pick(device: Device, query: String, row: String) {
        device.type("@id/search_input", query)
        device.tap(row)
    }

    @Test
    fun theResultsTakeANewTimeAndDestinationAndComeBackFromTheDetails() {
        val device = Device()
        device.start()
        device.tap("Plan")
        pick(device, "Hospital", "Hospital (D)")
        pick(device, "Railway", "Railway Station (C)")
        device.tap("Leave now")
        device.tap("Arrival")
        device.tap("OK")
        device.waitUntil { device.screen().any { it.startsWith("Arrive by") } && "9 mins" in device.screen() }
        assertTrue(device.screen().toString(), device.screen().any { it.startsWith("Arrive by") } && "9 mins" in device.screen())
        device.tap("9 mins")
        device.waitUntil { device.screen().any { it.startsWith("Departs ") } }
        assertTrue(device.screen().toString(), device.screen().any { it.startsWith("Departs ") })
        device.back()
        device.waitUntil { device.screen().any { it.startsWith("Arrive by") } && "Hospital" in device.screen() }
        assertTrue(device.screen().toString(), device.screen().any { it.startsWith("Arrive by") } && "Hospital" in device.screen())
        device.tap("@id/destination_container")
        pick(device, "College", "College (F)")
        device.waitUntil { "College" in device.screen() && "16 mins" in device.screen() }
        assertTrue(device.screen().toString(), "College" in device.screen() && "16 mins" in device.screen())
        // out of the planner (the panel's stack: results, origin, destination) and into it again: it starts afresh
        repeat(3) { device.back() }
        device.tap("Plan")
        device.waitFor("College (F)")
        assertTrue(device.screen().toString(), "College (F)" in device.screen() && device.screen().none { it.startsWith("Departs ") })
    }
}
