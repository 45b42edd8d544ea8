package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * The ticket screen's navigation bar page, below the ticket's info rows, shows its button to the ticket's details once
 * the shown ticket is loaded.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TicketPagesTest : StandInServerTest() {
    @Test
    fun theTicketScreenShowsItsNavigationBar() {
        val device = Device()
        device.start()
        signIn(device)
        device.tap("Tickets")
        device.pause(2000)
        device.tap("Show barcode")
        device.pause(2000)
        device.tap("Continue")
        device.allow()
        device.pause(2000)
        assertEquals("TicketActivity", device.activity?.javaClass?.simpleName)
        val screen = device.screen()
        assertTrue(screen.toString(), screen.containsAll(listOf("Week ticket", "Price paid", "View details")))
        assertTrue(screen.toString(), screen.indexOf("View details") > screen.indexOf("Price paid"))
    }
}
