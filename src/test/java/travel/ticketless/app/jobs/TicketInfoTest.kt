package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * The wallet's tabs name its pages (inbox, active, expired); its "Show barcode" opens the ticket screen with the
 * stand-in's week ticket: the first time its location onboarding (shown only once the ticket has loaded), then, the
 * location allowed, the ticket's title and, below the validation page, its info rows (its start, expiry and passenger)
 * and the time left on the ticket.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TicketInfoTest : StandInServerTest() {
    @Test
    fun theTicketScreenShowsTheTicketsInfo() {
        val device = Device()
        device.start()
        signIn(device)
        device.tap("Tickets")
        device.pause(2000)
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Inbox", "Active", "Expired")))
        device.tap("Show barcode")
        device.pause(2000)
        assertEquals("TicketActivity", device.activity?.javaClass?.simpleName)
        assertTrue(device.screen().toString(), "Continue" in device.screen())
        device.tap("Continue")
        device.allow()
        device.pause(2000)
        assertEquals("TicketActivity", device.activity?.javaClass?.simpleName)
        val screen = device.screen()
        assertTrue(screen.toString(), screen.containsAll(listOf("Week ticket", "Starts", "Expires", "Passenger", "Adult")))
        assertTrue(screen.toString(), screen.any { text -> text.isNotEmpty() && text.all(Char::isDigit) })
    }
}
