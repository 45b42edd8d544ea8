package travel.ticketless.app.jobs

import mapmarker.TransitMapMarker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

/**
 * Stops on the map: once the travel map comes to rest over the town at the stops zoom, the town's stops are the stop
 * markers the travel map hands to its transit manager (the map itself does not render under Robolectric, so the test
 * hands on the area the map's camera would report, and the manager keeps its markers until a map attaches).
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class StopMarkersMapTest : MapMarkerTest() {
    @Test
    fun theStopsOfTheAreaTheMapRestsOverAreMarked() {
        val device = Device()
        // the camera comes to rest over the whole town at street zoom
        val map = mapRestingOver(device, MapQueryArea(53.79, 53.81, -1.565, -1.535, 16f))
        fun markers() = map.viewModel.transitStopsData.value.orEmpty().map { (it as TransitMapMarker).itemId to it.favourite }
        device.waitUntil(what = "the stop markers") { markers().isNotEmpty() }
        assertEquals(listOf("MB001", "MB002", "MB003", "MB004", "MB005", "MB006").map { it to false }, markers().sortedBy { it.first })
    }
}
