/*
 * Applies one add change by building the marker model, passing it to the orchestrator when one is
 * set, and caching it under its displayed marker even when the orchestrator is null.
 */
package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.Add as AddMarkerChange

internal class AddMarkerAction(
    private val placeManager: GoogleMapPlaceManager,
    private val addItem: AddMarkerChange,
) {

    suspend fun run() {
        val displayedMarker = addItem.displayedMarker
        val markerOptions = placeManager.toMarkerModel(addItem)
        placeManager.orchestrator?.addMarker(markerOptions)
        placeManager.markerCache[displayedMarker] = markerOptions
    }
}
