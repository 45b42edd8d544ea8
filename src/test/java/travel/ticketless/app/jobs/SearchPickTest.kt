package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.device.Device

/**
 * The travel map's search: a stop picked from the stand-in's results opens the stop's panel with its departures, and
 * the search screen is gone when the rider comes back to the map.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class SearchPickTest : StandInServerTest() {
    @Test
    fun aPickedStopOpensItsPanelAndTheSearchCloses() {
        val device = Device()
        device.start()
        device.tap("@id/discovery_search")
        device.type("@id/discovery_search_input", "Market")
        device.pause(2000)
        device.tap("Market Square (A)")
        device.pause(2000)
        assertEquals("travel.ticketless.app.activities.infoPanel.InfoPanelActivity", device.activity?.javaClass?.name)
        assertTrue(device.screen().toString(), "Market Square (A)" in device.screen())
        assertTrue(device.screen().toString(), device.screen().windowed(4).any { (route, _, _, time) ->
            route in listOf("1", "2") && Regex("\\d{1,2}:\\d{2}.*").matches(time) })

        device.back()
        assertNull((device.activity as MainActivity).findSearchFragment())
        assertTrue(device.screen().toString(), "Market" !in device.screen())
    }
}
