package arrivals

/** The arrival the live monitoring service tracks at a stop; the tracker publishes it to its observers. */
data class ArrivalRequest(
    val stopId: String,
    val arrivalId: String?,
    val stopName: String?,
    val isScheduled: Boolean,
    val isDeparture: Boolean,
    /** Whether the stop's alerts are asked for with the arrival (set again on refresh). */
    val includeAlerts: Boolean,
)
