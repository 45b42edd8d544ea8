package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * A guest's Tickets tab shows the wallet's sign-in view, whose button opens sign-in, and the signed-in account's tickets
 * after it; a signed-in rider's Reservations tab asks for its list as it opens (no Reserve tap).
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TabStatesTest : StandInServerTest() {
    @Test
    fun aGuestsWalletAsksToSignInAndThenListsTheTickets() {
        val device = Device()
        device.start()
        device.tap("Tickets")
        assertTrue(device.screen().toString(), "Sign in to see your tickets" in device.screen())
        device.tap("Sign in")
        assertEquals("SusiActivity", device.activity?.javaClass?.simpleName)
        signIn(device, "Sign in")
        device.waitFor("Week ticket")
        assertTrue(device.screen().toString(), "Week ticket" in device.screen())
        assertFalse(device.screen().toString(), "Sign in to see your tickets" in device.screen())
    }

    @Test
    fun theReservationsListLeavesItsLoadingStateAsTheTabOpens() {
        val device = Device()
        device.start()
        signIn(device)
        device.tap("Reservations")
        // the rider has none: the Upcoming list's empty message (its title) below the tab of that name
        device.waitUntil(what = "the empty list's message") { device.screen().count { it == "Upcoming" } == 2 }
        assertFalse(device.screen().toString(), "Your reservations could not be loaded" in device.screen())
    }
}
