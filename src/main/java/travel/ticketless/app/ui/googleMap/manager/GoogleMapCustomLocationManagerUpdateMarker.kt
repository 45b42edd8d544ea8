/*
 * Sends the rebuilt marker to any attached controller and records it under the holder.
 */
package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.DisplayedMarkerUpdateWithAnchor

internal suspend fun GoogleMapCustomLocationManager.updateMarker(displayedMarker: DisplayedMarkerUpdateWithAnchor) {
    val mapMarker = displayedMarker.displayedMarker
    val mapCustomMarker = toMapMarker(displayedMarker)
    mapController?.updateMarker(mapCustomMarker)
    // Removing before the put makes a standard map keep this holder instance as the key instead of
    // the earlier equal one.
    displayedMarkers.remove(mapMarker)
    displayedMarkers[mapMarker] = mapCustomMarker
}
