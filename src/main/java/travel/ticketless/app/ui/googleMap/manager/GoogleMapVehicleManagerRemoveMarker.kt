package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.MapMarkerRemove
import app.maps.events.MapMarker

/**
 * Main method to handle "removing" a vehicle
 */
fun GoogleMapVehicleManager.removeMarker(marker: MapMarkerRemove) : MapMarker? {
    // The marker leaves the map before its entry is dropped; returns null if it was not tracked.
    pendingMarkers[marker.marker]?.remove()

    return pendingMarkers.remove(marker.marker)
}
