package co.zenbevo.android.lib.transit_api.model

/** How a stop's arrivals are grouped in its list: not at all, by route, or into arrivals and departures. */
enum class TransitGroupingSchemeModel {
    None,
    Grouped,
    ArrivalsDepartures,
}
