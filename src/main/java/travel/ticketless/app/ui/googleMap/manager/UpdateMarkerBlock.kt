/*
 * Updates one marker on the map and stores its rebuilt options in markerStates.
 */
package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.MarkerUpdateWithAnchor

internal suspend fun GoogleMapTransitManager.updateMarkerBlock(updateCmd: MarkerUpdateWithAnchor) {
    val displayedMarker = updateCmd.displayedMarker
    val marker = buildMarkerOptions<MarkerUpdateWithAnchor>(updateCmd)

    mapController?.updateMarker(marker)

    // Removing first makes the map keep the command's key instance, since a plain put on an equal
    // key can keep the old one.
    markerStates.remove(displayedMarker)
    markerStates[displayedMarker] = marker
}
