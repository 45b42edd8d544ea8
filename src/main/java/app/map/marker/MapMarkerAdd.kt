/*
 * Adds a vehicle marker with its icon, printed as Add(marker=..., icon=...).
 */
package app.map.marker

import com.google.android.gms.maps.model.BitmapDescriptor
import mapmarker.VehicleMarker

data class MapMarkerAdd(
    val marker: VehicleMarker,
    val icon: BitmapDescriptor,
) : MarkerBase() {
    override fun toString(): String {
        return "Add(marker=$marker, icon=$icon)"
    }
}
