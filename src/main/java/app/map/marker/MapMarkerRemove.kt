/*
 * Removes a vehicle marker, compared by the marker alone.
 */
package app.map.marker

import mapmarker.VehicleMarker

data class MapMarkerRemove(val marker: VehicleMarker): MarkerBase() {
    override fun toString(): String {
        return "Remove(marker=$marker)"
    }
}
