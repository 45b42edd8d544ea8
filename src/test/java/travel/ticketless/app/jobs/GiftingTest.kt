package travel.ticketless.app.jobs

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.AccountState
import server.accounts
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.gifting.GiftingFragment
import travel.ticketless.app.device.Device

/**
 * Gifting: the inbox's giftable ticket is sent from its gift screen to an address, which must be well formed; an
 * address with no account is first put to the rider to verify, one with an account is sent at once, and the gift sent
 * is confirmed and leaves the Inbox; a ticket the server won't gift gets the error that says why. At checkout a giftable
 * variant's basket has a gift row, whose Send gift opens the gift recipient form.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class GiftingTest : StandInServerTest() {
    private val context get() = RuntimeEnvironment.getApplication()

    /** The signed-in rider's gift screen for the inbox's ticket. */
    private fun giftScreen(): Device {
        synchronized(server.accounts) { server.accounts.tickets.first { it.id == "tkt-3" }.holderId = server.accounts.account.id }
        val device = Device()
        device.start()
        signIn(device)
        openInbox(device)
        device.tap("Manage")
        device.waitFor("Gift your ticket")
        return device
    }

    @Test
    fun aGiftToAnAddressWithNoAccountIsVerifiedThenSentAndConfirmed() {
        val device = giftScreen()
        device.type("Recipient's email address", "friend@example.com")
        device.tap("Send gift")
        device.waitFor("Recipient not found")
        // Send anyway is enabled once the rider has checked the address (the dialog's toggle)
        device.tap("Check the recipient's email address")
        device.tap("Send anyway")
        device.waitFor("Your ticket has been sent to friend@example.com.")
        device.tap("Return to my tickets")
        assertEquals("MainActivity", device.activity?.javaClass?.simpleName)
        device.waitUntil(what = "the gift gone from the Inbox") { "Manage" !in device.screen() }
    }

    /** The recipient field's clear icon empties the address the gift would go to: Send gift is no longer enabled. */
    @Test
    fun clearingTheRecipientDisablesSendGift() {
        val device = giftScreen()
        device.type("Recipient's email address", "friend@example.com")
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        fun nodes(merged: Boolean) = views(device.activity!!.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(merged) }
        // the clear icon reads nothing (no content description): the clickable node within the field that is not the field
        val field = nodes(false).first { SemanticsActions.SetText in it.config }
        val clear = nodes(false).first { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config && field.boundsInRoot.contains(it.boundsInRoot.center) }
        clear.config[SemanticsActions.OnClick].action!!.invoke()
        device.settle()
        val send = nodes(true).first { n -> "Send gift" in n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(device.screen().toString(), SemanticsProperties.Disabled in send.config)
    }

    /** A ticket the server no longer lets go as a gift: the error dialog says why, in its own words. */
    @Test
    fun aTicketTheServerWontGiftGetsItsOwnError() {
        val device = giftScreen()
        val data = server.accounts
        val tickets = synchronized(data) { data.tickets.toList() }
        synchronized(data) { data.tickets.replaceAll { AccountState.Ticket(it.id, it.product, it.variant, it.bought) } }
        try {
            device.type("Recipient's email address", "friend@example.com")
            device.tap("Send gift")
            device.tap("Check the recipient's email address")
            device.tap("Send anyway")
            device.waitFor(context.getString(R.string.gift_error_not_giftable))
        } finally {
            synchronized(data) { data.tickets.clear(); data.tickets += tickets }
        }
    }

    @Test
    fun aGiftToAnAddressWithAnAccountIsSentAtOnce() {
        val data = server.accounts
        val friend = AccountState.Account("acc-friend", "pat@example.com", "Ticket2Ride!", "Pat", "Friend")
        synchronized(data) { data.allAccounts += friend }
        try {
            val device = giftScreen()
            device.type("Recipient's email address", "pat@example.com")
            device.tap("Send gift")
            device.waitFor("Your ticket has been sent to pat@example.com.")
            assertFalse(device.screen().toString(), "Recipient not found" in device.screen())
        } finally {
            synchronized(data) { data.allAccounts -= friend }
        }
    }

    /**
     * The week ticket's adult variant is giftable: its checkout's gift row reads its own texts, and Send gift opens the
     * recipient form; the address taken there (checked first, as it has no account) is the checkout's recipient, and the
     * paid gift's post-purchase screen says where it was sent.
     */
    @Test
    fun theCheckoutsGiftRowOpensTheGiftForm() {
        val device = paidCheckout {
            val device = adultCheckout("From £9.00")
            device.waitFor(context.getString(R.string.checkout_gift_title))
            val checkout = device.screen()
            assertTrue(checkout.toString(), context.getString(R.string.checkout_gift_detail, context.getString(R.string.app_name)) in checkout)
            device.tap(context.getString(R.string.gift_ticket_send))
            device.waitFor(context.getString(R.string.done))
            val host = (device.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
            assertTrue(host.childFragmentManager.primaryNavigationFragment is GiftingFragment)
            device.type("@id/emailEditText", "friend@example.com")
            device.tap(context.getString(R.string.done))
            device.tap(context.getString(R.string.dialog_recipient_input_helper_text))
            device.tap(context.getString(R.string.dialog_verify_recipient_positive))
            device.waitFor(context.getString(R.string.checkout_gift_recipient, "friend@example.com"))
            device
        }
        device.waitFor(context.getString(R.string.post_checkout_body_sent, "friend@example.com"))
    }
}
