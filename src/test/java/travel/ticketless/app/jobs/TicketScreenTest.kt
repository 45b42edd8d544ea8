package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * A signed-in rider's "Show barcode" opens the ticket screen with the stand-in's week ticket: the first time its
 * location onboarding (shown only once the ticket has loaded), then, the location allowed, the ticket's title.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TicketScreenTest : StandInServerTest() {
    @Test
    fun showBarcodeShowsTheWeekTicket() {
        val device = Device()
        device.start()
        listOf("Reserve", "Sign in", "Sign in").forEach(device::tap)
        device.pause(1500)
        device.type("@id/emailInput", "rider@example.com")
        device.type("@id/passwordInput", "Ticket2Ride!")
        device.tap("@id/signInButton")
        device.pause(2000)
        device.tap("Tickets")
        device.pause(2000)
        device.tap("Show barcode")
        device.pause(2000)
        assertEquals("TicketActivity", device.activity?.javaClass?.simpleName)
        assertTrue(device.screen().toString(), "Continue" in device.screen())
        device.tap("Continue")
        device.allow()
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Week ticket", "Adult")))
    }
}
