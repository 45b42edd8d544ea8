package travel.ticketless.app.jobs

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.handlers.ActivityLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.Town
import travel.ticketless.app.R
import travel.ticketless.app.activities.stopCalls.StopCallsActivity
import travel.ticketless.app.activities.stopCalls.StopCallsContract
import travel.ticketless.app.device.Device
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * A departure's "Show stops" lists the trip's calling points with their times, fetched by the trip's id from the transit
 * API; the calls already passed are dimmed; a trip the API doesn't know gets the no-data dialog; without a trip the
 * screen doesn't start.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class StopCallsTest : StandInServerTest() {
    private val short = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

    /** The sheet's rows as "time name", in order, and each row's opacity. */
    private fun rows(device: Device): List<Pair<String, Float>> {
        val list = (device.activity as StopCallsActivity).findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            "${row.findViewById<TextView>(R.id.stop_call_time).text} ${row.findViewById<TextView>(R.id.stop_call_name).text}" to
                row.findViewById<TextView>(R.id.stop_call_name).alpha
        }
    }

    @Test
    fun aRoute2DepartureListsItsTripsCallingPoints() {
        val device = Device()
        device.start("travel.ticketless.app.activities.main.MainActivity ticketless://stop?stop=MB001")
        device.waitFor("Park Lane")
        device.tap("Park Lane")
        device.tap("Show stops")
        device.waitFor("College")
        val activity = device.activity as StopCallsActivity
        // the tapped row's trip: route 2 from College by Market Square to Park Lane
        val trip = Town.trip(activity.payload.token)!!
        assertEquals("mtb-2", trip.first().route.id)
        assertEquals(
            listOf("College", "Market Square", "Park Lane").mapIndexed { i, name -> "${short.format(trip[i].time)} $name" },
            rows(device).map { it.first },
        )
    }

    /** Opens the stop calls of [tripId] on route 2 from the main screen, as a departure row's "Show stops" does. */
    private fun openTrip(device: Device, tripId: String) {
        val payload = StopCallsContract.Payload(tripId, "2", null, null, "Park Lane", "MB001", false, null, null)
        ActivityLauncher.openStopCalls(device.activity!!, payload, null, false)
        device.settle()
    }

    @Test
    fun callsAlreadyPassedAreDimmed() {
        val device = Device()
        device.start("travel.ticketless.app.activities.main.MainActivity")
        val yesterday = ZonedDateTime.now(Town.zone).minusDays(1)
        openTrip(device, Town.calls(Town.routes[1], Town.Direction.Outbound, 0, yesterday, yesterday.plusHours(1)).first().tripId)
        device.waitFor("College")
        assertEquals(listOf(0.38f, 0.38f, 0.38f), rows(device).map { it.second })

        device.back()
        val tomorrow = ZonedDateTime.now(Town.zone).plusDays(1)
        openTrip(device, Town.calls(Town.routes[1], Town.Direction.Outbound, 0, tomorrow, tomorrow.plusHours(1)).first().tripId)
        device.waitFor("College")
        assertEquals(listOf(1f, 1f, 1f), rows(device).map { it.second })
    }

    @Test
    fun aTripTheApiDoesNotKnowGetsTheNoDataDialog() {
        val device = Device()
        device.start("travel.ticketless.app.activities.main.MainActivity")
        openTrip(device, "mtb-2-O-20200101-0001")
        device.waitFor(device.activity!!.getString(R.string.trip_saving_no_data_available_alert_title))
        assertTrue(rows(device).isEmpty())
    }

    @Test
    fun withoutATripTheScreenDoesNotStart() {
        val error = runCatching { Robolectric.buildActivity(StopCallsActivity::class.java).create() }.exceptionOrNull()
        assertTrue("$error", error is IllegalArgumentException && error.message == "Stop calls payload cannot be null")
    }
}
