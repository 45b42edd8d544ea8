package app.agencyinfo.transforms

import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusModel
import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel

/**
 * A scheduled arrival row (ScheduledViewHolder): route lozenge, title with subtitle and detail, the
 * scheduled time and the live time beside it.
 */
public data class ScheduledArrival(
    override val itemId: String,
    public val id: String,
    public val stopId: String,
    public val routeName: String,
    public val lozengeColor: Int,
    public val textColor: Int,
    public val title: String,
    public val subtitle: String?,
    public val detail: String?,
    public val time: String,
    public val liveTime: String?,
    public val occupancy: TicketlessOccupancyLevel?,
    public val status: TransitStopServiceStatusModel?,
    public val direction: TransitStopDirectionModel?,
    public val hasRealtime: Boolean,
    public val monitored: Boolean,
    public val trackable: Boolean,
    public val selectable: Boolean,
    public val transitStop: TransitStopModel,
    public val isDeparture: Boolean,
    public val vehicleId: String?,
) : ArrivalItem() {
    /** The title is the row's destination. */
    public val destination: String get() = title
}
