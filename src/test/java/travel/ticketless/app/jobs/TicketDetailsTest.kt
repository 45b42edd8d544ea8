package travel.ticketless.app.jobs

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * The ticket screen's navigation bar page shows "View details" below the info rows; it shows the shown ticket's details rows above its pages (the stand-in's rider has no
 * smart card, so there is no card row), its expiry under "Expires on" and its start under "Starts", and the details' close button takes them away again.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TicketDetailsTest : StandInServerTest() {
    @Test
    fun viewDetailsShowsTheTicketsRows() {
        val device = Device()
        device.start()
        signIn(device)
        openActiveTickets(device)
        device.tap("Show barcode")
        device.tap("Continue")
        device.allow()
        device.waitUntil { device.screen().containsAll(listOf("View details", "Price paid", "Week ticket")) }
        val pages = device.screen()
        assertTrue(pages.toString(), pages.indexOf("View details") > pages.indexOf("Price paid") && "Week ticket" in pages)
        device.tap("View details")
        device.waitFor("Terms and conditions")
        val details = device.screen()
        assertTrue(details.toString(), details.containsAll(listOf("Valid", "Usage", "Terms and conditions")))
        // each row's label names its value: the expiry and the start the info rows show under Expires and Starts
        val expiry = pages[pages.indexOf("Expires") + 1]
        val start = pages[pages.indexOf("Starts") + 1]
        assertTrue(details.toString(), listOf("Expires on", expiry) in details.windowed(2) && listOf("Starts", start) in details.windowed(2))
        assertFalse(details.toString(), details.contains("Smart tap card"))
        device.tap("Close")
        device.waitUntil { "Terms and conditions" !in device.screen() }
        val after = device.screen()
        assertFalse(after.toString(), after.contains("Terms and conditions"))
        assertTrue(after.toString(), after.contains("View details"))
    }
}
