package tracking

/** The arrival being tracked (watched) by the user: which arrival, at which stop, and whether it is a departure. */
data class TrackedArrival(
    val arrivalId: String,
    val stopId: String,
    val isDeparture: Boolean,
)
