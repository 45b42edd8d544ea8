package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.Update as UpdateMarkerChange

internal class UpdateMarkerAction(
    private val placeManager: GoogleMapPlaceManager,
    private val change: UpdateMarkerChange,
) {

    suspend fun run() {
        val displayedMarker = change.displayedMarker
        val markerOptions = placeManager.toMarkerModel(change)
        // With no map, only the cache changes; OnMapReadyAction draws it later.
        placeManager.orchestrator?.updateMarker(markerOptions)
        // Re-insert so the entry moves to the end of the cache's order
        placeManager.markerCache.remove(displayedMarker)
        placeManager.markerCache[displayedMarker] = markerOptions
    }
}
