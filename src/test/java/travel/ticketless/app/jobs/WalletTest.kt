package travel.ticketless.app.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.AccountState
import server.accounts
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.device.Device

/**
 * A signed-in rider's wallet lists the account's tickets of the stand-in server: the week and day tickets on its active
 * page (which it opens on), the upcoming giftable week ticket in its inbox, the day ticket that ran out on its expired
 * page, whose Buy again opens the purchase of its product.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class WalletTest : StandInServerTest() {
    @Test
    fun theWalletListsTheAccountsTicket() {
        val device = Device()
        device.start()
        signIn(device)
        openActiveTickets(device)
        assertTrue(device.screen().toString(), "Week ticket" in device.screen())
    }

    /** Tickets, once the tickets have loaded, opens on the Active page with its tab marked, without a swipe or a tap on the tab. */
    @Test
    fun theWalletOpensOnItsActivePage() {
        val device = Device()
        device.start()
        signIn(device)
        device.pause(3000)
        device.tap("Tickets")
        device.pause(2000)
        assertTrue(device.screen().toString(), "Show barcode" in device.screen() && "Manage" !in device.screen())
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        val wallet = (device.activity as FragmentActivity).supportFragmentManager.fragments.flatMap(::all).filterIsInstance<WalletFragment>().single()
        assertEquals(1, wallet.binding.viewPager.currentItem)
        assertEquals(1, wallet.binding.tabLayout.selectedTabPosition)
    }

    /** A gift sent from the Inbox reloads the tickets, and the wallet stays on the Inbox the rider swiped to, now empty. */
    @Test
    fun theInboxStaysShownWhileTheTicketsReload() {
        val gift = synchronized(server.accounts) { server.accounts.tickets.first { it.id == "tkt-3" } }
        try {
            val device = Device()
            device.start()
            signIn(device)
            openInbox(device)
            device.tap("Manage")
            device.type("Recipient's email address", "friend@example.com")
            device.tap("Send gift")
            device.tap("Check the recipient's email address")
            device.tap("Send anyway")
            device.tap("Return to my tickets")
            device.waitFor("No tickets have been sent to you")
        } finally {
            synchronized(server.accounts) { gift.holderId = server.accounts.account.id }
        }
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

    /** The giftable ticket that starts later is in the inbox; its Manage button opens the gift screen, whose button sends the gift. */
    @Test
    fun anInboxTicketsManageButtonOpensTheGiftScreen() {
        val device = Device()
        device.start()
        signIn(device)
        openInbox(device)
        device.tap("Manage")
        device.waitFor("Gift your ticket")
        assertEquals("GiftTicketActivity", device.activity?.javaClass?.simpleName)
        assertTrue(device.screen().toString(), "Send gift" in device.screen())
    }

    /** The day ticket that ran out is on the Expired page, and a signed-in start again lists it without a crash. */
    @Test
    fun theExpiredPageListsAnExpiredTicket() {
        val device = Device()
        device.start()
        signIn(device)
        device.start()
        device.tap("Tickets")
        device.waitFor("Show barcode")
        swipeToExpired(device)
        device.waitFor("Day ticket")
    }

    /** The expired day ticket's Buy again opens the purchase of its product and variant: the day ticket's adult checkout. */
    @Test
    fun anExpiredTicketsBuyAgainOpensItsProductsPurchase() {
        val device = Device()
        device.start()
        signIn(device)
        device.tap("Tickets")
        device.waitFor("Show barcode")
        swipeToExpired(device)
        device.waitFor("Buy again")
        device.tap("Buy again")
        device.waitFor("Checkout")
        assertEquals("PurchaseActivity", device.activity?.javaClass?.simpleName)
        device.waitFor("£4.50")
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Day ticket", "Adult")))
    }

    /** Swipes the wallet's pages from Active to Expired: the list's state leaves only the Active tab enabled (WalletFragmentAction2 case 8). */
    private fun swipeToExpired(device: Device) = device.swipe("left")

    /** The view that reads [text], or its nearest clickable parent (a button whose label is a child). */
    private fun buttonReading(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> generateSequence(view as View) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { buttonReading(view.getChildAt(it), text) }
        else -> null
    }

    /** A ticket whose product is no longer on sale can't be bought again: its row says so, and its button is off. */
    @Test
    fun anExpiredTicketOfAProductOffSaleIsNotForSaleAgain() {
        val data = server.accounts
        val retired = AccountState.ProductData("night", "Night rider", false, listOf(AccountState.Variant("adult", "Adult", 300, 1)))
        val ticket = synchronized(data) {
            AccountState.Ticket("old-night", retired, retired.variants[0], data.now().minusDays(5)).also { data.tickets += it }
        }
        try {
            val device = Device()
            device.start()
            signIn(device)
            device.tap("Tickets")
            device.waitFor("Show barcode")
            swipeToExpired(device)
            device.waitFor("Night rider")
            // Its row is the page's last, whose buttons show once the list, which ends above Get tickets, scrolls to it
            device.swipe("up")
            device.waitFor("No longer on sale")
            assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Night rider", "Buy again")))
            assertFalse(buttonReading(device.activity!!.window.decorView, "No longer on sale")!!.isEnabled)
            assertTrue(buttonReading(device.activity!!.window.decorView, "Buy again")!!.isEnabled)
        } finally {
            synchronized(data) { data.tickets -= ticket }
        }
    }

    /**
     * The inbox's week ticket waits unactivated, and only one week ticket may be active at a time: opening it offers the
     * active week ticket instead, whose View active ticket turns to the active page.
     */
    @Test
    fun anInboxTicketOfAKindAlreadyActiveOffersTheActiveOne() {
        val device = Device()
        device.start()
        signIn(device)
        openInbox(device)
        device.tap("View ticket")
        device.waitFor("Ticket already active")
        device.tap("View active ticket")
        device.waitFor("Show barcode")
        assertTrue(device.screen().toString(), "Week ticket" in device.screen() && "Manage" !in device.screen())
        assertEquals("MainActivity", device.activity?.javaClass?.simpleName)
    }
}
