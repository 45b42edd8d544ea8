/*
 * Wraps a vehicle marker as a map item named by the marker id. It is never a favourite, and
 * equality and hash follow the marker alone.
 */
package app.infopanel

import co.zenbevo.android.lib.location.LocationModel
import mapmarker.VehicleMarker

internal data class VehicleItem(
    val vehicle: VehicleMarker
) : LocationItem() {
    override fun getName(): String? = vehicle.id

    override fun getLocation(): LocationModel? = vehicle.location

    override fun isFavourite(): Boolean? = false

    override fun equals(other: Any?): Boolean = vehicle == (other as? VehicleItem)?.vehicle

    override fun hashCode(): Int = vehicle.hashCode()

    override fun toString(): String = "Vehicle(vehicle=$vehicle)"
}
