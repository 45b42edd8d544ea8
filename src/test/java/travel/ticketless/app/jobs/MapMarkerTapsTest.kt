package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.main.travel.map.MapFragment
import travel.ticketless.app.device.Device
import travel.ticketless.app.device.MapTaps
import travel.ticketless.app.ui.googleMap.model.MapQueryArea
import travel.ticketless.app.ui.panel.BottomPanelFragment.State

/**
 * Taps on the travel map's markers: a tapped stop marker opens the stop's panel with its departures, the operator's
 * travel shop its panel with its text. The map does not render under Robolectric, so the test hands each tap to the map's
 * marker click listener as Google Maps does, on a marker carrying the tag its manager draws it with.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class MapMarkerTapsTest : MapMarkerTest() {
    /** The travel map resting over the whole town, with its markers handed to the managers. */
    private fun townMap(device: Device): MapFragment {
        val map = mapRestingOver(device, MapQueryArea(53.79, 53.81, -1.565, -1.535, 16f))
        device.waitUntil(what = "the town's markers") { MapTaps.markers(map).map { it.first }.containsAll(listOf("MB001", "mtb-travel-shop")) }
        return map
    }

    @Test
    fun aTappedStopMarkerOpensTheStopsDepartures() {
        val device = Device()
        val map = townMap(device)
        assertEquals(State.Hidden, map.findBottomPanel()!!.state)

        MapTaps.tapMarker(map, "MB001")
        device.waitFor("Market Square (A)")
        // the rider drags the panel up to read the departures under its header
        map.findBottomPanel()!!.setState(State.Expanded)
        // its departures: the next buses of routes 1 and 2 that call there
        device.waitUntil(what = "the stop's departures") { device.screen().any { it.startsWith("Then at") } }
        assertNotEquals(State.Hidden, map.findBottomPanel()!!.state)
        assertTrue(device.screen().toString(), "Live departures" in device.screen())
    }

    @Test
    fun aTappedTravelShopMarkerOpensItsPanelWithItsText() {
        val device = Device()
        val map = townMap(device)

        MapTaps.tapMarker(map, "mtb-travel-shop")
        device.waitFor("Millbrook Travel Shop")
        device.waitFor("Tickets and lost property")
        assertNotEquals(State.Hidden, map.findBottomPanel()!!.state)
    }
}
