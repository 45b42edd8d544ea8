/*
 * Drops the marker from any attached controller and from displayedMarkers, returning the stored
 * value or null.
 */
package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.DisplayedMarkerRemove
import wiring.MapMarker

internal suspend fun GoogleMapCustomLocationManager.removeMarker(displayedMarker: DisplayedMarkerRemove): MapMarker? {
    val mapMarker = displayedMarker.displayedMarker
    mapController?.removeMarker(toMapMarker(displayedMarker))
    return displayedMarkers.remove(mapMarker)
}
