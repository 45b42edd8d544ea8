/*
 * Opens the older app's stop activity on a stop placed in the map activity's static selectedStop,
 * and checks that it first shows a single loading row. The test then pushes a fixed board straight
 * into the activity's private arrivals fetcher. Rows are read back from the list adapter as "route
 * destination" text, and route checkboxes are found by walking the view tree. Unticking a route
 * hides its rows, and the choice is kept, so a second opening of the same stop still hides them.
 * Each test closes its screens through pause, stop and destroy.
 */
package travel.ticketless.app.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.lanraren.buschecker.MyApplication
import com.lanraren.buschecker.datamodel.v2.StopBoard
import com.lanraren.buschecker.datamodel.v2.StopBoardMessage
import com.lanraren.buschecker.datamodel.v2.StopBoardResponse
import com.lanraren.buschecker.datamodel.v2.StopBoardRow
import com.lanraren.buschecker.datamodel.v2.TransitStop
import com.lanraren.buschecker.providers.ArrivalsFetcher
import com.lanraren.buschecker.ui.activity.TransitMapActivity
import com.lanraren.buschecker.ui.activity.TransitStopActivity
import com.lanraren.buscheckeruklite.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The older app's stop screen: the stop board its arrivals fetcher answers is listed as departures, less the routes hidden on the sign. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class OldAppStopScreenTest {
    /**
     * Every row has the same time, 4 min real-time, so only route and destination tell the rows
     * apart.
     */
    private fun row(route: String, destination: String) = StopBoardRow().apply {
        idLabel = route; mainLabel = destination; timeMajorLabel = "4"; timeMinorLabel = "min"; isRealtime = true
    }

    private val board = StopBoardResponse().apply {
        stopBoard = StopBoard().apply {
            stopBoardID = "450010"; sourceLabel = "Live times"
            // Route 12 appears twice, so hiding it must drop two rows: the first and the third.
            rows = listOf(row("12", "City Centre"), row("N5", "Seacroft"), row("12", "Middleton"))
            messages = listOf(StopBoardMessage().apply { mainText = "Stand P3 closed" })
        }
    }

    /** Opens the screen on Park Row (the map hands it the picked stop) and lets its fetcher answer with the board. */
    private fun openStopAndAnswer(): ActivityController<TransitStopActivity> {
        // selectedStop is static and must be set before the activity is built, because the screen
        // takes its stop from there.
        TransitMapActivity.selectedStop = TransitStop("450010", "Park Row", LatLng(53.797, -1.548), null)
        val screen = Robolectric.buildActivity(TransitStopActivity::class.java).setup()
        // Before the fetcher answers, the list holds a single "Loading…" row.
        assertEquals(listOf("Loading…"), shownRows(screen.get()))
        // The fetcher is a private field of the activity, read by reflection so the board can be
        // pushed to it directly.
        val fetcher = TransitStopActivity::class.java.getDeclaredField("arrivalsFetcher")
            .apply { isAccessible = true }.get(screen.get()) as ArrivalsFetcher
        // Calling the fetcher's callback directly delivers the board with no network.
        fetcher.notifyStopBoardReceived(board)
        return screen
    }

    private fun shownRows(activity: TransitStopActivity): List<String> {
        val list = activity.findViewById<ListView>(android.R.id.list)
        return (0 until list.adapter.count).map {
            val row = list.adapter.getView(it, null, list)
            val route = row.findViewById<TextView>(R.id.arrivalrow_route)
            // The route text and a space are added only when the route label is visible, so a row
            // without one reads as the destination alone.
            val routeText = if (route.visibility == View.VISIBLE) "${route.text} " else ""
            routeText + row.findViewById<TextView>(R.id.arrivalrow_destination).text
        }
    }

    /**
     * Searches depth-first and returns the first CheckBox whose text is `name`, or null when none
     * is found.
     */
    private fun routeBox(view: View, name: String): CheckBox? =
        if (view is CheckBox && view.text == name) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { routeBox(group.getChildAt(it), name) } }

    @Test
    fun theFetchedBoardIsListedAsDeparturesWithItsMessage() {
        val screen = openStopAndAnswer()
        val activity = screen.get()

        // The rows keep the board's order, and duplicate routes stay as separate rows.
        assertEquals(listOf("12 City Centre", "N5 Seacroft", "12 Middleton"), shownRows(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.serviceMessagesContainer).visibility)
        assertEquals("Stand P3 closed", activity.findViewById<TextView>(R.id.lblServiceMessages).text.toString())
        screen.pause().stop().destroy()
    }

    @Test
    fun aRouteHiddenOnTheSignIsNotListedAndStaysHiddenAtThatStop() {
        val first = openStopAndAnswer()
        // Clicking the ticked box for route 12 unticks it, which hides both of its rows.
        routeBox(first.get().window.decorView, "12")!!.performClick()
        assertEquals(listOf("N5 Seacroft"), shownRows(first.get()))
        first.pause().stop().destroy()

        // A new activity for the same stop still hides route 12, so the choice is kept outside the
        // activity instance.
        val again = openStopAndAnswer()
        assertEquals(listOf("N5 Seacroft"), shownRows(again.get()))
        assertEquals(false, routeBox(again.get().window.decorView, "12")!!.isChecked)
        again.pause().stop().destroy()
    }
}
