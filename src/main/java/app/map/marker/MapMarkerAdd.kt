package app.map.marker

import app.maps.events.b_2
import mapmarker.VehicleMarker

data class MapMarkerAdd(
    val marker: VehicleMarker,
    val icon: b_2,
) : MarkerBase() {
    /**
     * Prints as Add(...), so log text alone cannot tell it from MarkerAddWithAnchor.
     */
    override fun toString(): String {
        return "Add(marker=$marker, icon=$icon)"
    }
}
