package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device
import travel.ticketless.app.ui.googleMap.manager.GoogleMapPlaceManager

/**
 * Saved places on the map: a place saved from its panel is drawn on the travel map with the saved place's marker
 * (the place manager's markers; the map itself does not render under Robolectric).
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class SavedPlaceMapTest : MapMarkerTest() {
    @Test
    fun aPlaceSavedFromItsPanelIsMarkedOnTheMap() {
        val device = Device()
        device.start()
        signIn(device)
        device.tap("Travel")
        device.tap("@id/discovery_search")
        device.type("@id/discovery_search_input", "Mill")
        device.tap("Millbrook")
        device.tap("Save stop")
        device.waitUntil(what = "the place saved") { "Save stop" !in device.screen() }
        device.back()

        val map = mapFragment(device)
        val places = map.googleMapOrchestrator.listeners.filterIsInstance<GoogleMapPlaceManager>().single()
        fun markers() = places.markerCache.keys.map { it.mapMarker.itemId to it.mapMarker.favourite }
        // the saved place is read back once it and its place are stored (or the favourites sync stores it again)
        device.waitUntil(what = "the saved place's marker") { markers().isNotEmpty() }
        assertEquals(listOf("place-millbrook" to true), markers())
    }
}
