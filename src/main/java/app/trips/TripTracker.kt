package app.trips

/** Follows the trips of [TripStateManager]: each tracker is handed the manager once, when it is built. */
interface TripTracker {
    fun trackTrip(trip: TripStateManager)
}
