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
 * The travel map's search: a stop picked from the stand-in's results closes the search and opens the stop's panel on
 * the map (MapPanelTest reads its departures); Back hides the panel and leaves the map without the search.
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
        device.tap("Market Square (A)")
        device.waitFor("Market Square (A)")
        assertEquals(MainActivity::class.java, device.activity?.javaClass)
        assertNull((device.activity as MainActivity).findSearchFragment())
        assertTrue(device.screen().toString(), "Market Square (A)" in device.screen())

        device.back()
        assertNull((device.activity as MainActivity).findSearchFragment())
        assertTrue(device.screen().toString(), "Market" !in device.screen())
    }
}
