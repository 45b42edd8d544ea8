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
        signIn(device)
        device.tap("Tickets")
        device.pause(2000)
        assertTrue(device.screen().toString(), "Week ticket" in device.screen())
    }
}
