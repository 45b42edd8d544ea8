package travel.ticketless.app.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/** A signed-in rider's wallet lists the account's ticket of the stand-in server (the week ticket) on its active page. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class WalletTest : StandInServerTest() {
    @Test
    fun theWalletListsTheAccountsTicket() {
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
        assertTrue(device.screen().toString(), "Week ticket" in device.screen())
    }
}
