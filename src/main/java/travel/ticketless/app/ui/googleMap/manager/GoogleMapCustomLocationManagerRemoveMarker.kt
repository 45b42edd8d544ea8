package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.DisplayedMarkerRemove
import app.ui.wiring.MapMarker

internal suspend fun GoogleMapCustomLocationManager.removeMarker(displayedMarker: DisplayedMarkerRemove): MapMarker? {
    val mapMarker = displayedMarker.displayedMarker
    mapController?.removeMarker(createMarkerOptions(displayedMarker))
    // Returns null when the marker was not recorded.
    return pendingMarkers.remove(mapMarker)
}
