package travel.ticketless.app.jobs

import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import travel.ticketless.app.device.Device

/**
 * Plan a journey on the Travel tab: the destination and the origin picked from the planner's search (stops of the
 * stand-in), the results list the stand-in's Skedgo journeys, and a tapped result opens its details.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class JourneyResultsTest : StandInServerTest() {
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

    @Test
    fun aPlannedJourneyListsItsResultsAndOpensItsDetails() {
        val device = Device()
        device.start()
        device.tap("Plan")
        device.pause(1000)
        device.type("@id/search_input", "Hospital")
        device.pause(2000)
        device.tap("Hospital (D)")
        device.pause(1500)
        device.type("@id/search_input", "Railway")
        device.pause(2000)
        device.tap("Railway Station (C)")
        device.pause(3000)
        val result = device.screen().firstOrNull { Regex("\\d+ mins?").matches(it) }
        assertTrue(device.screen().toString(), result != null && "Leave now" in device.screen())
        device.tap(result!!)
        device.pause(2000)
        val details = device.screen()
        assertFalse(details.toString(), "Leave now" in details)
        assertTrue(details.toString(), details.any { it.startsWith("Departs ") } && "Bus 1 towards Hospital (Railway Station - Hospital)" in details)
    }
}
