package travel.ticketless.app.jobs

import android.app.NotificationManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.transit.stops.TransitStopRepository
import app.util2.expectedArrival
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stopquery.StopQueryDao
import stops.loadStopDepartures
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment
import travel.ticketless.app.device.Device
import java.time.Duration
import java.time.ZonedDateTime

/**
 * A stop's departure row's menu offers to track it (and never the next-stop following, which nothing supports): tracking
 * starts the live monitoring service, which posts the live arrivals notification counting down to the departure, and
 * marks the row; a tap on the mark, or the notification's end action, stops it.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ArrivalTrackingTest : StandInServerTest() {
    private val service = "travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService"

    /** The destinations of the stop's rows that show the tracked mark. */
    private fun marked(device: Device): List<String> {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        val arrivals = all((device.activity as FragmentActivity).supportFragmentManager.fragments).filterIsInstance<ArrivalsFragment>().single()
        val list = arrivals.requireView().findViewById<RecyclerView>(R.id.arrivals_list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.content_view)?.isShown == true }
            .map { it.findViewById<TextView>(R.id.detail_view).text.toString() }
    }

    /** Opens the stop Market Square and tracks its route 2 departure to Park Lane from the row's menu. */
    private fun trackParkLane(device: Device) {
        device.start("travel.ticketless.app.activities.main.MainActivity ticketless://stop?stop=MB001")
        device.waitFor("Park Lane")
        assertEquals(emptyList<String>(), marked(device))
        device.tap("Park Lane")
        val menu = device.activity!!
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf(menu.getString(R.string.arrival_menu_watch), menu.getString(R.string.arrival_menu_stop_calls))))
        assertTrue(device.screen().toString(), menu.getString(R.string.arrival_menu_next_stop) !in device.screen())
        device.tap(menu.getString(R.string.arrival_menu_watch))
        val line = menu.getString(R.string.live_arrivals_stop_text, "2", "Park Lane")
        device.waitUntil(what = "the live arrivals notification") { device.notifications().any { it.endsWith(line) } }
    }

    @Test
    fun aTrackedDepartureIsNotifiedAndMarkedUntilItsMarkIsTapped() {
        val device = Device()
        trackParkLane(device)
        assertEquals(listOf("Park Lane"), marked(device))
        assertEquals(setOf(service), device.services.keys)

        // the notification counts down to the departure the stop's answer gives for the row (a minute either way for the clock)
        val stop = (GlobalContext.get().get<StopQueryDao>() as TransitStopRepository).loadStopDepartures("MB001").blockingGet()
        val departure = stop.departures.ifEmpty { stop.arrivals }.first { it.lineName == "2" && it.destination == "Park Lane" }
        val minutes = Duration.between(ZonedDateTime.now(), departure.expectedArrival()).toMinutes().toInt()
        val context = device.activity!!
        val line = context.getString(R.string.live_arrivals_stop_text, "2", "Park Lane")
        val counts = (minutes - 1..minutes + 1).map { n ->
            if (n == 0) context.getString(R.string.live_arrivals_text_now) else context.resources.getQuantityString(R.plurals.template_minute_span, n, n)
        }
        val posted = device.notifications()
        assertTrue("$posted, $counts", posted.isNotEmpty() && posted.all { it in counts.map { count -> "$count: $line" } })
        // its own view (the layout of the minutes left) shows the time left too
        val app = RuntimeEnvironment.getApplication()
        val view = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.first().contentView.apply(app, FrameLayout(app))
        assertTrue("$counts", view.findViewById<TextView>(R.id.live_arrival_time_left).text.toString() in counts)

        device.tap("@id/content_view")
        device.waitUntil(what = "the mark to go") { marked(device).isEmpty() }
        assertEquals(emptyList<String>(), device.notifications())
        assertTrue(device.services.isEmpty())
    }

    @Test
    fun theNotificationsEndActionStopsTheTracking() {
        val device = Device()
        trackParkLane(device)
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val end = shadowOf(manager).allNotifications.first().actions.last()
        assertEquals(device.activity!!.getString(R.string.live_monitoring_action_stop), end.title.toString())
        end.actionIntent.send()
        device.settle()
        device.waitUntil(what = "the mark to go") { marked(device).isEmpty() }
        assertEquals(emptyList<String>(), device.notifications())
        assertTrue(device.services.isEmpty())
    }
}
