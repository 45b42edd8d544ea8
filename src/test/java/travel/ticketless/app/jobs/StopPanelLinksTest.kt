package travel.ticketless.app.jobs

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.transit.stops.TransitStopRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stopquery.StopQueryDao
import travel.ticketless.app.R
import travel.ticketless.app.activities.infoPanel.InfoPanelActivity
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.device.Device

/**
 * The stop panel's header: the stop's routes show as its departures' filter lozenges; opened on a stop with its links
 * allowed (as a picked search result opens it), the panel lists the operator's links for the stop (the stand-in's stop
 * timetable), which its links button hides and shows again.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class StopPanelLinksTest : StandInServerTest() {
    @Test
    fun theStopsRoutesShowAsFilterLozenges() {
        val device = Device()
        device.start("travel.ticketless.app.activities.main.MainActivity ticketless://stop?stop=MB001")
        // Screen text is cut at the disruption line so the route numbers of departure rows further
        // down cannot satisfy the check; only the header's lozenges can.
        device.waitUntil { device.screen().takeWhile { it != "1 disruption" }.containsAll(listOf("Market Square (A)", "1", "2")) }
        val header = device.screen().takeWhile { it != "1 disruption" }
        assertTrue(device.screen().toString(), header.containsAll(listOf("Market Square (A)", "1", "2")))
    }

    @Test
    fun aStopsPanelWithLinksAllowedListsTheOperatorsLinks() {
        val device = Device()
        device.start()
        val app = device.activity!!.application
        // The stop comes from the repository the app resolves through Koin, cast to its concrete
        // type for fetchStop; blockingGet waits for the lookup and !! throws if nothing comes
        // back.
        val stop = (GlobalContext.get().get<StopQueryDao>() as TransitStopRepository).fetchStop("MB001").blockingGet()!!
        val intent = InfoPanelActivity.buildArguments(stop, Intent(app, InfoPanelActivity::class.java))
        // The panel is built apart from the device, so the device's activity is not this panel and
        // the fragment lookups below must go through this instance.
        val panel = Robolectric.buildActivity(InfoPanelActivity::class.java, intent).setup().get()
        // Flattens the fragment tree depth first, as the content fragment may sit in another
        // fragment's child manager.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        fun content() = all((panel as FragmentActivity).supportFragmentManager.fragments).filterIsInstance<InfoPanelContentFragment>().singleOrNull()
        device.waitUntil(what = "the stop's links") {
            // Requiring rows as well as visibility keeps waiting until the links are bound, not
            // just until the list is visible.
            content()?.view?.findViewById<RecyclerView>(R.id.customLinksRecyclerView)?.let { it.isShown && it.childCount > 0 } == true
        }
        val content = content()!!
        val links = content.requireView().findViewById<RecyclerView>(R.id.customLinksRecyclerView)
        // A hidden list reads as empty, so the asserts match what a rider sees rather than rows
        // kept in a gone view.
        fun shownLinks() = if (links.isShown) (0 until links.childCount).map { (links.getChildAt(it) as TextView).text.toString() } else emptyList()
        assertEquals(listOf("Stop timetable"), shownLinks())

        val expand = content.requireView().findViewById<TextView>(R.id.buttonCustomLinksExpand)
        assertEquals("Hide lines", expand.text.toString())
        expand.performClick()
        // The first click collapses the list to GONE; the second brings back the same single link.
        device.waitUntil { links.visibility == View.GONE }
        expand.performClick()
        device.waitUntil { shownLinks().isNotEmpty() }
        assertEquals(listOf("Stop timetable"), shownLinks())
    }
}
