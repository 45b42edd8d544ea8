/*
 * Carries everything one arrival row shows for a route at a stop: route name and colours,
 * destination, real-time and scheduled times, occupancy, direction, the stop and its service
 * status. It also holds flags for vehicle positions, live monitoring, watching and departures.
 */
package app.agencyinfo.transforms

import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusModel
import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel

/**
 * As a data class, its equals and hashCode use all nineteen constructor fields, so a change to any
 * single one, such as watching, makes two otherwise alike items unequal. realTime, occupancy,
 * direction and several other fields may be null, while scheduledTime may not.
 */
public data class GroupedArrivalItem(
    override val itemId: String,
    public val destination: String,
    public val routeName: String,
    public val routeColor: Int,
    public val routeTextColor: Int,
    public val realTime: String?,
    public val scheduledTime: String,
    public val predictedOccupancyLevel: TicketlessOccupancyLevel?,
    public val amenities: String?,
    public val routeToken: String?,
    public val supportsVehiclePositions: Boolean,
    public val direction: TransitStopDirectionModel?,
    public val additionalArrivals: String?,
    public val transitStop: TransitStopModel,
    public val serviceStatus: TransitStopServiceStatusModel?,
    public val liveMonitoringAllowed: Boolean,
    public val watching: Boolean,
    public val isDeparture: Boolean,
    public val vehicleId: String?,
) : ArrivalItem() {

    override fun toString(): String =
        "Grouped(id=$itemId, destination=$destination, routeName=$routeName, routeColor=$routeColor, " +
            "routeTextColor=$routeTextColor, realTime=$realTime, scheduledTime=$scheduledTime, " +
            "predictedOccupancyLevel=$predictedOccupancyLevel, amenities=$amenities, routeToken=$routeToken, " +
            "supportsVehiclePositions=$supportsVehiclePositions, direction=$direction, " +
            "additionalArrivals=$additionalArrivals, transitStop=$transitStop, serviceStatus=$serviceStatus, " +
            "liveMonitoringAllowed=$liveMonitoringAllowed, watching=$watching, isDeparture=$isDeparture, " +
            "vehicleId=$vehicleId)"
}
