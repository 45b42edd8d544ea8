package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.AccountState
import server.accounts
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
        device.waitFor("Week ticket")
    }

    /** The ticket list's Get tickets button opens the purchase at its operators. */
    @Test
    fun theGetTicketsButtonOpensTheOperators() {
        val device = Device()
        device.start()
        signIn(device)
        device.tap("Tickets")
        device.waitFor("Get tickets")
        device.tap("Get tickets")
        device.waitFor("Operators")
        assertEquals("PurchaseActivity", device.activity?.javaClass?.simpleName)
    }

    /** A giftable ticket that starts later is in the inbox; its Manage button opens the gift screen, whose button sends the gift. */
    @Test
    fun anInboxTicketsManageButtonOpensTheGiftScreen() {
        val data = server.accounts
        val ticket = synchronized(data) {
            AccountState.Ticket("gift-1", data.products[0], data.products[0].variants[0], data.now().plusDays(2), listOf("giftable"))
                .also { data.tickets += it }
        }
        try {
            val device = Device()
            device.start()
            signIn(device)
            device.tap("Tickets")
            device.tap("Inbox")
            device.tap("Manage")
            device.waitUntil { device.screen().containsAll(listOf("Gift your ticket", "Send gift")) }
            assertEquals("GiftTicketActivity", device.activity?.javaClass?.simpleName)
            assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Gift your ticket", "Send gift")))
        } finally {
            synchronized(data) { data.tickets -= ticket }
        }
    }

    /** A day ticket bought three days ago is on the Expired page, and a signed-in start again lists it without a crash. */
    @Test
    fun theExpiredPageListsAnExpiredTicket() {
        val data = server.accounts
        val ticket = synchronized(data) {
            AccountState.Ticket("old-1", data.products[0], data.products[0].variants[0], data.now().minusDays(3)).also { data.tickets += it }
        }
        try {
            val device = Device()
            device.start()
            signIn(device)
            device.start()
            device.tap("Tickets")
            device.tap("Expired")
            device.waitFor("Day ticket")
        } finally {
            synchronized(data) { data.tickets -= ticket }
        }
    }
}
