/*
 * Gives an existing vehicle marker a new icon; equality compares both marker and icon.
 */
package app.map.marker

import com.google.android.gms.maps.model.BitmapDescriptor
import mapmarker.VehicleMarker

data class MapMarkerUpdate(val marker: VehicleMarker, val icon: BitmapDescriptor) : MarkerBase() {
    override fun toString(): String {
        return "Update(marker=$marker, icon=$icon)"
    }
}
