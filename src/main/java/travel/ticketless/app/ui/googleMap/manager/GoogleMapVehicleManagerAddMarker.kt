/*
 * Turns a vehicle add operation into a Google Maps marker at the vehicle's location, with its
 * icon, alpha, anchors and a higher z-index when selected, and records it in pendingMarkers keyed
 * by the vehicle so later updates and removals can find it.
 */
package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.MapMarkerAdd
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Main method to handle "adding" a vehicle. Returns a Marker representation of the marker added
 */
fun GoogleMapVehicleManager.addMarker(marker: MapMarkerAdd) : Marker? {
    // Without a map nothing is drawn or recorded, so the caller gets null.
    val map = mapHost ?: return null

    val markerOptions = MarkerOptions().apply {
        val vehicleMarker = marker.marker
        position(LatLng(vehicleMarker.location!!.latitude, vehicleMarker.location.longitude))
        icon(marker.icon)
        this.alpha(computeMarkerAlpha(vehicleMarker))

        val iconOffset = computeIconAnchor(vehicleMarker)
        anchor(iconOffset.first, iconOffset.second)

        val infoOffset = computeInfoAnchor(vehicleMarker)
        infoWindowAnchor(infoOffset.first, infoOffset.second)

        this.zIndex(if (vehicleMarker.selected == true) 8f else 3f)
    }

    val mapMarker = map.addMarker(markerOptions)
    if (mapMarker != null) {
        // The tag keeps the shown vehicle state, which updateMarker compares against to detect
        // changes.
        mapMarker.setTag(marker.marker)
        pendingMarkers[marker.marker] = mapMarker
        return mapMarker
    }

    return null
}
