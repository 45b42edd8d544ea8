/*
 * Holds one row of the stop arrivals list as a data class, so rows compare, hash and copy by all
 * of their constructor fields, with itemId keying the row. ArrivalItem.isArrival counts it as an
 * arrival row. The getters in the body add other names for fields the constructor already holds.
 */
package app.agencyinfo.transforms

import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusModel
import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel

/**
 * A single arrival row: route lozenge, destination, scheduled and live time.
 */
public data class Arrival(
    override val itemId: String,
    public val id: String,
    public val stopId: String,
    public val routeName: String,
    public val lozengeColor: Int,
    public val textColor: Int,
    public val destination: String,
    public val time: String,
    public val liveTime: String?,
    public val timeFallback: String?,
    public val platform: String?,
    public val subtitle: String?,
    public val headline: String?,
    public val amenities: String?,
    public val additionalArrivals: String?,
    public val occupancy: TicketlessOccupancyLevel?,
    public val status: TransitStopServiceStatusModel?,
    public val direction: TransitStopDirectionModel?,
    public val hasRealtime: Boolean,
    public val monitored: Boolean,
    public val trackable: Boolean,
    public val selectable: Boolean,
    public val transitStop: TransitStopModel,
    /** The arrival's trip, which its vehicle runs. */
    public val vehicleId: String?,
) : ArrivalItem() {
    /**
     * These getters sit outside the constructor, so they take no part in equals, hashCode, copy or
     * toString and always return the field they read; routeColor, for example, returns
     * lozengeColor.
     */
    public val routeColor: Int get() = lozengeColor
    public val scheduledTime: String get() = time
    public val realTime: String? get() = liveTime
    public val predictedOccupancyLevel: TicketlessOccupancyLevel? get() = occupancy
    public val watching: Boolean get() = monitored
}
