package co.zenbevo.android.lib.transit_api.model

/**
 * Kind of an arrival at a stop: a timetabled one, one of a frequent service (shown grouped by
 * route and destination), or one of a kind the app does not know.
 */
enum class TransitStopArrivalType {
    Scheduled,
    Frequent,
    Unknown,
}
