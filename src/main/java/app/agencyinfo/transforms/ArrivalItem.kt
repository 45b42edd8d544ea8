package app.agencyinfo.transforms

/**
 * One row of the stop arrivals list. itemId keys the row for DiffUtil and stable ids.
 */
public sealed class ArrivalItem {
    public abstract val itemId: String

    /** A row for one arrival (single, grouped, scheduled or route resource). */
    public val isArrival: Boolean
        get() = this is Arrival || this is GroupedArrivalItem || this is ScheduledArrival || this is RouteArrivalItem

    public val isDisruption: Boolean
        get() = this is DisruptionItem
}
