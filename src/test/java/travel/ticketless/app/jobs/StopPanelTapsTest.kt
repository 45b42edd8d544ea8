/*
 * Opens the stop panel the ways a rider would and follows each tap to its outcome. The link test
 * launches the panel for a result through the app's launcher with the main screen's result
 * handler. Robolectric does not return results on its own, so the test passes the finished panel's
 * code and intent to the main screen and checks the view intent that follows. The other tests
 * enter through the stop URI and read the screen text that the lozenge, clear button, departure
 * row and time picker change.
 */
package travel.ticketless.app.jobs

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.main.handlers.ActivityLauncher
import app.transit.stops.TransitStopRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import stopquery.StopQueryDao
import travel.ticketless.app.R
import travel.ticketless.app.activities.infoPanel.InfoPanelActivity
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.activities.stopCalls.StopCallsActivity
import travel.ticketless.app.device.Device

/**
 * A stop's panel opened from the main screen with its links allowed (as a picked search result opens it): a tap on the
 * operator's "Stop timetable" closes the panel, handing the link back, and the main screen opens the link's page. A
 * route lozenge filters the stop's departures to its route until the clear button. A departure's "Show stops" opens
 * the trip's stop calls. The time picker's next day, selected, shows tomorrow's date on the time button.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class StopPanelTapsTest : StandInServerTest() {
    @Test
    fun aTappedLinkOpensItsPageFromTheMainScreen() {
        val device = Device()
        device.start()
        val main = device.activity as MainActivity
        val stop = (GlobalContext.get().get<StopQueryDao>() as TransitStopRepository).fetchStop("MB001").blockingGet()!!
        // Going through the launcher with the main screen's rtiResultHandler routes the panel's
        // result to the code that opens links; the lambda's receiver is the intent being built.
        ActivityLauncher.instance.startActivityForResultDefaults(main.navigator.rtiResultHandler, main, InfoPanelActivity::class) {
            InfoPanelActivity.buildArguments(stop, this)
        }
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        // as? keeps this null while the main screen is still on top, so the wait keeps polling
        // until the panel has started.
        fun content() = (device.activity as? InfoPanelActivity)?.let { all(it.supportFragmentManager.fragments) }?.filterIsInstance<InfoPanelContentFragment>()?.singleOrNull()
        device.waitUntil(what = "the stop's links") {
            content()?.view?.findViewById<RecyclerView>(R.id.customLinksRecyclerView)?.let { it.isShown && it.childCount > 0 } == true
        }
        val panel = device.activity as InfoPanelActivity
        val content = content()!!
        val links = content.requireView().findViewById<RecyclerView>(R.id.customLinksRecyclerView)

        // A tap on the first row, the Stop timetable link.
        links.getChildAt(0).performClick()
        // Running the main looper's queue lets the click's posted work finish the panel before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(panel.isFinishing)
        // Delivers the panel's result code and intent to the main screen by hand, as the framework
        // would when the panel returns.
        shadowOf(main).receiveResult(panel.intent, shadowOf(panel).resultCode, shadowOf(panel).resultIntent)
        // Idling again lets the result handler start its intent before it is looked for.
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity takes the next recorded started intent off the application's shadow,
        // here the one the result produced.
        val opened = shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://millbrook-buses.example/stops/MB001", opened.dataString)
    }

    @Test
    fun aRouteLozengeFiltersTheDepartures() {
        val device = Device()
        device.start("travel.ticketless.app.activities.main.MainActivity ticketless://stop?stop=MB001")
        // Both destinations must be listed first, or the absence checked after the tap would pass
        // on an empty list.
        device.waitUntil { device.screen().containsAll(listOf("Railway Station", "Park Lane")) }
        device.tap("2")
        // Railway Station's departures are not on route 2, so their disappearance shows the filter
        // took hold.
        device.waitUntil { "Railway Station" !in device.screen() }
        assertTrue(device.screen().toString(), "Park Lane" in device.screen() && "Railway Station" !in device.screen())
        device.tap("@id/button_clear")
        device.waitFor("Railway Station")
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Railway Station", "Park Lane")))
    }

    @Test
    fun aTappedDepartureOpensItsTripsStopCalls() {
        val device = Device()
        device.start("travel.ticketless.app.activities.main.MainActivity ticketless://stop?stop=MB001")
        device.tap("Park Lane")
        device.tap("Show stops")
        assertTrue(device.screen().toString(), device.activity is StopCallsActivity)
    }

    @Test
    fun theTimePickersNextDayShowsTomorrowOnTheTimeButton() {
        val device = Device()
        device.start("travel.ticketless.app.activities.main.MainActivity ticketless://stop?stop=MB001")
        // Opens the time picker, moves to the next day and confirms it.
        listOf("Live departures", "@id/next_day", "@id/select_button").forEach(device::tap)
        val format = DateTimeFormatter.ofPattern(device.activity!!.getString(R.string.time_format_future_departure_button))
        // The expected date uses the app's own resource pattern; the button text starts with it,
        // then a comma and space.
        val tomorrow = LocalDate.now().plusDays(1).format(format)
        device.waitUntil(what = "tomorrow's date on the time button") { device.screen().any { it.startsWith("$tomorrow, ") } }
    }
}
