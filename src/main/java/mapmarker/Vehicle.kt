/*
 * A map item that wraps a vehicle marker; equality follows the marker's id and vehicleDutyId.
 */
package mapmarker

data class Vehicle(val mapMarker: VehicleMarker) : MapItem() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is Vehicle && mapMarker == other.mapMarker
    }

    override fun hashCode(): Int {
        return mapMarker.hashCode()
    }
}
