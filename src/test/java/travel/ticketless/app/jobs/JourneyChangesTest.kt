package travel.ticketless.app.jobs

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import travel.ticketless.app.device.Device

/**
 * After the planner's results show: the time picker plans for an arrival time, Back from a result's details returns
 * to the results, a destination picked again from the results plans the journey there, and the planner opened again
 * after a journey's details starts at its destination picker.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class JourneyChangesTest : StandInServerTest() {
    companion object {
        /** The planner's Skedgo endpoint is a setting of its own (skedgo_endpoint), the stand-in on port 8089. */
        private lateinit var skedgo: StubServer

        @JvmStatic @BeforeClass
        fun startSkedgo() {
            skedgo = StubServer.create(8089).start()
        }

        @JvmStatic @AfterClass
        fun stopSkedgo() = skedgo.stop()
    }

    private fun pick(device: Device, query: String, row: String) {
        device.type("@id/search_input", query)
        device.pause(2000)
        device.tap(row)
        device.pause(1500)
    }

    @Test
    fun theResultsTakeANewTimeAndDestinationAndComeBackFromTheDetails() {
        val device = Device()
        device.start()
        device.tap("Plan")
        device.pause(1000)
        pick(device, "Hospital", "Hospital (D)")
        pick(device, "Railway", "Railway Station (C)")
        device.pause(1500)
        device.tap("Leave now")
        device.pause(1000)
        device.tap("Arrival")
        device.tap("OK")
        device.pause(3000)
        assertTrue(device.screen().toString(), device.screen().any { it.startsWith("Arrive by") } && "9 mins" in device.screen())
        device.tap("9 mins")
        device.pause(2000)
        assertTrue(device.screen().toString(), device.screen().any { it.startsWith("Departs ") })
        device.back()
        device.pause(1000)
        assertTrue(device.screen().toString(), device.screen().any { it.startsWith("Arrive by") } && "Hospital" in device.screen())
        device.tap("@id/destination_container")
        device.pause(1000)
        pick(device, "College", "College (F)")
        device.pause(1500)
        assertTrue(device.screen().toString(), "College" in device.screen() && "16 mins" in device.screen())
        // out of the planner (the panel's stack: results, origin, destination) and into it again: it starts afresh
        repeat(3) { device.back() }
        device.tap("Plan")
        device.pause(1000)
        assertTrue(device.screen().toString(), "College (F)" in device.screen() && device.screen().none { it.startsWith("Departs ") })
    }
}
