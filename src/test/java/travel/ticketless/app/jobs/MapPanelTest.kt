package travel.ticketless.app.jobs

import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.travel.map.MapFragment
import travel.ticketless.app.device.Device
import travel.ticketless.app.ui.panel.BottomPanelFragment.State

/**
 * The travel map's own bottom panel: a stop picked in the map's search shows in the panel on the main screen (no screen
 * of its own opens), with the stop's name and its departures; Back hides the panel again, and picking the same stop
 * then opens it again.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class MapPanelTest : StandInServerTest() {
    @Test
    fun aPickedStopShowsInTheMapsBottomPanelAndOpensAgainAfterBack() {
        val device = Device()
        device.start()
        val main = device.activity as MainActivity
        val panel = mapFragment(main.supportFragmentManager).findBottomPanel()!!
        assertEquals(State.Hidden, panel.state)
        repeat(2) { time ->
            device.tap("@id/discovery_search")
            device.type("@id/discovery_search_input", "Market")
            device.tap("Market Square (A)")
            assertEquals(main, device.activity)
            assertEquals("pick ${time + 1}", State.HalfExpanded, panel.state)
            // the rider drags the panel up to read the departures
            panel.setState(State.Expanded)
            device.waitUntil(what = "the departures") { device.screen().windowed(4).any { (route, _, _, departs) ->
                route in listOf("1", "2") && Regex("\\d{1,2}:\\d{2}.*").matches(departs) } }
            assertTrue(device.screen().toString(), "Market Square (A)" in device.screen())

            device.back()
            assertEquals(main, device.activity)
            assertEquals(State.Hidden, panel.state)
            assertTrue(device.screen().toString(), "Market Square (A)" !in device.screen())
        }
    }

    private fun mapFragment(manager: FragmentManager): MapFragment =
        generateSequence(manager.fragments) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
            .flatten().filterIsInstance<MapFragment>().first()
}
