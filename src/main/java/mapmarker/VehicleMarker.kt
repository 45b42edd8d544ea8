/*
 * A vehicle marker that carries route colours, destination, position, bearing, occupancy and
 * timestamp; its identity is the pair of id and vehicleDutyId, so later positions of one vehicle
 * on one duty compare equal.
 */
package mapmarker

import co.zenbevo.android.lib.dvd.model.VehicleDisplayType
import co.zenbevo.android.lib.location.LocationModel
import java.time.ZonedDateTime
import java.util.Objects
import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel

data class VehicleMarker(
    val id: String,
    val vehicleRef: String?,
    val vehicleDutyId: String?,
    val vehicleDescription: String?,
    val vehicleType: VehicleDisplayType,
    val route: String?,
    val showRouteOnMarker: Boolean,
    val routeColor: String?,
    val routeTextColor: String?,
    val destination: String?,
    val location: LocationModel?,
    val bearing: Double?,
    val currentOccupancy: TicketlessOccupancyLevel?,
    val timestamp: ZonedDateTime,
    val selected: Boolean?
) {

    /**
     * A null vehicleDutyId equals only another null, so the same id with duty "A" and with null
     * are unequal; hashCode hashes the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        return other is VehicleMarker && other.id == id && other.vehicleDutyId == vehicleDutyId
    }

    override fun hashCode(): Int {
        return Objects.hash(id, vehicleDutyId)
    }
}
