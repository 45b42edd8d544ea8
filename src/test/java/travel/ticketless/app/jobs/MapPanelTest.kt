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
    fun aPickedStopShowsInTheMapsBottomPanel() {
        val device = Device()
        device.start()
        val main = device.activity as MainActivity
        val panel = mapFragment(main.supportFragmentManager).findBottomPanel()!!
        assertEquals(State.Hidden, panel.state)

        device.tap("@id/discovery_search")
        device.type("@id/discovery_search_input", "Market")
        device.pause(2000)
        device.tap("Market Square (A)")
        device.pause(2000)
        assertEquals(main, device.activity)
        assertEquals(State.HalfExpanded, panel.state)
        assertTrue(device.screen().toString(), "Market Square (A)" in device.screen())

        // the rider drags the panel up to read the departures
        panel.setState(State.Expanded)
        device.pause(500)
        assertTrue(device.screen().toString(), device.screen().windowed(4).any { (route, _, _, time) ->
            route in listOf("1", "2") && Regex("\\d{1,2}:\\d{2}.*").matches(time) })

        device.back()
        assertEquals(main, device.activity)
        assertEquals(State.Hidden, panel.state)
        assertTrue(device.screen().toString(), "Market Square (A)" !in device.screen())
    }

    @Test
    fun theStopWhosePanelWasClosedOpensAgain() {
        val device = Device()
        device.start()
        val panel = mapFragment((device.activity as MainActivity).supportFragmentManager).findBottomPanel()!!
        repeat(2) { time ->
            device.tap("@id/discovery_search")
            device.type("@id/discovery_search_input", "Market")
            device.pause(2000)
            device.tap("Market Square (A)")
            device.pause(2000)
            assertEquals("pick ${time + 1}", State.HalfExpanded, panel.state)
            panel.setState(State.Expanded)
            device.pause(500)
            assertTrue(device.screen().toString(), "Market Square (A)" in device.screen())
            assertTrue(device.screen().toString(), device.screen().windowed(4).any { (route, _, _, departs) ->
                route in listOf("1", "2") && Regex("\\d{1,2}:\\d{2}.*").matches(departs) })

            device.back()
            assertEquals(State.Hidden, panel.state)
            assertTrue(device.screen().toString(), "Market Square (A)" !in device.screen())
        }
    }

    private fun mapFragment(manager: FragmentManager): MapFragment =
        generateSequence(manager.fragments) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
            .flatten().filterIsInstance<MapFragment>().first()
}
