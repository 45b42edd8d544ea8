package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.MapMarkerRemove
import com.google.android.gms.maps.model.Marker

/**
 * Main method to handle "removing" a vehicle
 */
fun GoogleMapVehicleManager.removeMarker(marker: MapMarkerRemove) : Marker? {
    // The marker leaves the map before its entry is dropped; returns null if it was not tracked.
    pendingMarkers[marker.marker]?.remove()

    return pendingMarkers.remove(marker.marker)
}
