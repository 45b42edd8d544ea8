/*
 * Removes one marker from the map and drops its entry from markerStates.
 */
package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.MarkerRemove

internal suspend fun GoogleMapTransitManager.removeMarkerBlock(removeCmd: MarkerRemove) {
    mapController?.removeMarker(removeCmd.displayedMarker.let {
        buildMarkerOptions<MarkerRemove>(removeCmd)
    })
    // The entry is dropped even when mapController is null.
    markerStates.remove(removeCmd.displayedMarker)
}
