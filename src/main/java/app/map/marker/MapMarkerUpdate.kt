package app.map.marker

import app.maps.events.b_2
import mapmarker.VehicleMarker

/**
 * Data class equality compares both the marker and the icon.
 */
data class MapMarkerUpdate(val marker: VehicleMarker, val icon: b_2) : MarkerBase() {
    override fun toString(): String {
        return "Update(marker=$marker, icon=$icon)"
    }
}
