package app.agencyinfo.transforms

import co.zenbevo.android.lib.transit_api.model.TransitStopResourceType

/**
 * A shared-vehicle resource row (bikes, cars): route lozenge and how many of capacity are free.
 */
public data class RouteArrivalItem(
    override val itemId: String,
    public val routeName: String,
    public val routeColor: Int,
    public val routeTextColor: Int,
    public val resourceType: TransitStopResourceType?,
    public val current: Int,
    public val capacity: Int,
) : ArrivalItem()
