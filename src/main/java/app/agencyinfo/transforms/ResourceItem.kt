package app.agencyinfo.transforms

import co.zenbevo.android.lib.transit_api.model.TransitStopResourceType

/** A shared resource at the stop (vehicles available, free spaces), listed after the arrivals. */
public data class ResourceItem(
    override val itemId: String,
    public val type: TransitStopResourceType,
    public val name: String?,
    public val color: Int,
    public val textColor: Int,
    public val available: Int,
    public val capacity: Int?,
) : ArrivalItem()
