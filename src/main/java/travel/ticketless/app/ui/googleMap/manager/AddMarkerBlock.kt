/*
 * Builds options for one new marker, adds them via the controller and records them in
 * markerStates.
 */
package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.MarkerAddWithAnchor

internal suspend fun GoogleMapTransitManager.addMarkerBlock(addCmd: MarkerAddWithAnchor) {

    val marker = buildMarkerOptions<MarkerAddWithAnchor>(addCmd)

    mapController?.addMarker(marker)

    markerStates[addCmd.displayedMarker] = marker
}
