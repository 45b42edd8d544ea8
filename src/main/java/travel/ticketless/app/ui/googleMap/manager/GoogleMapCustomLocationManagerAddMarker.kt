package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.DisplayedMarkerAddWithAnchor

/**
 * Recorded in displayedMarkers even when mapController is null, so a later redraw still includes it.
 */
internal suspend fun GoogleMapCustomLocationManager.addMarker(displayedMarker: DisplayedMarkerAddWithAnchor) {
    val mapMarker = displayedMarker.displayedMarker
    val mapCustomMarker = toMapMarker(displayedMarker)
    mapController?.addMarker(mapCustomMarker)
    displayedMarkers[mapMarker] = mapCustomMarker
}
