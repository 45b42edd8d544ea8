package travel.ticketless.app.jobs

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import travel.ticketless.app.R
import travel.ticketless.app.device.Device
import travel.ticketless.app.widget.tickets.TicketsWidgetProvider

/**
 * The wallet's tabs name its pages (inbox, active, expired); its "Show barcode" opens the ticket screen with the
 * stand-in's week ticket: the first time its location onboarding (shown only once the ticket has loaded), then, the
 * location allowed, the ticket's title and, below the validation page, its info rows (its start, expiry and passenger)
 * and the time left on the ticket.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TicketInfoTest : StandInServerTest() {
    private fun showTheTicket(): Device {
        val device = Device()
        device.start()
        signIn(device)
        openActiveTickets(device)
        device.waitUntil { device.screen().containsAll(listOf("Inbox", "Active", "Expired")) }
        device.tap("Show barcode")
        assertEquals("TicketActivity", device.activity?.javaClass?.simpleName)
        device.tap("Continue")
        device.allow()
        device.waitUntil(what = "the ticket's info") { device.screen().containsAll(listOf("Week ticket", "Starts", "Expires", "Passenger", "Adult")) }
        return device
    }

    /** The ticket screen shows the ticket's info; the tickets widget, which a launcher offers through its provider info, shows the ticket last shown. */
    @Test
    fun theTicketScreenShowsTheTicketsInfoAndTheWidgetTheTicket() {
        val device = showTheTicket()
        assertEquals("TicketActivity", device.activity?.javaClass?.simpleName)
        val screen = device.screen()
        assertTrue(screen.toString(), screen.containsAll(listOf("Week ticket", "Starts", "Expires", "Passenger", "Adult")))
        assertTrue(screen.toString(), screen.any { text -> text.isNotEmpty() && text.all(Char::isDigit) })
        val context = RuntimeEnvironment.getApplication()
        val receiver = context.packageManager.getReceiverInfo(ComponentName(context, TicketsWidgetProvider::class.java), PackageManager.GET_META_DATA)
        assertTrue(receiver.metaData?.containsKey("android.appwidget.provider") == true)
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val widget = widgets.getViewFor(widgets.createWidget(TicketsWidgetProvider::class.java, R.layout.widget_tickets))
        assertEquals("Week ticket", widget.findViewById<TextView>(R.id.ticket_name).text.toString())
    }

    /** A tickets widget placed before sign-in shows the ticket once it is shown, with no system update. */
    @Test
    fun aPlacedTicketsWidgetFollowsTheTicketShown() {
        val widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        val id = widgets.createWidget(TicketsWidgetProvider::class.java, R.layout.widget_tickets)
        showTheTicket()
        assertEquals("Week ticket", widgets.getViewFor(id).findViewById<TextView>(R.id.ticket_name).text.toString())
        // the message under it asks for a tap on the ticket, no longer to sign in
        assertEquals("Tap to open your ticket", widgets.getViewFor(id).findViewById<TextView>(R.id.message).text.toString())
    }

    /**
     * The tickets widget without a ticket opens the app on its tickets tab, even when the app was not running; signed in,
     * on the page its strip marks, and Active shows the active tickets.
     */
    @Test
    fun theTicketsWidgetWithoutATicketOpensTheTicketsTab() {
        val device = Device()
        device.start("travel.ticketless.app.widgets.tickets.NO_TICKET")
        val screen = device.screen()
        assertTrue(screen.toString(), screen.containsAll(listOf("Inbox", "Active", "Expired", "Sign in to see your tickets")))
        signIn(device)
        device.start("travel.ticketless.app.widgets.tickets.NO_TICKET")
        device.tap("Active")
        device.waitFor("Show barcode")
    }
}
