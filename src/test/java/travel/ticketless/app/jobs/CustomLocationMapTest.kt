package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device
import travel.ticketless.app.ui.googleMap.manager.GoogleMapCustomLocationManager
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

/**
 * Custom locations on the map: the operator's own locations (the stand-in's travel shop) are marked on the travel map
 * once the map comes to rest over them (the custom location manager's markers; the map itself does not render under
 * Robolectric, so the test hands on the area the map's camera would report).
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class CustomLocationMapTest : MapMarkerTest() {
    @Test
    fun theOperatorsTravelShopIsMarkedOnTheMap() {
        val device = Device()
        // the camera comes to rest over the town centre at street zoom
        val map = mapRestingOver(device, MapQueryArea(53.795, 53.805, -1.555, -1.545, 16f))
        val customLocations = map.googleMapOrchestrator.listeners.filterIsInstance<GoogleMapCustomLocationManager>().single()
        fun markers() = customLocations.pendingMarkers.values.map { it.itemId to it.favourite }
        device.waitUntil(what = "the custom location markers") { markers().isNotEmpty() }
        assertEquals(listOf("mtb-travel-shop" to false), markers())
    }
}
