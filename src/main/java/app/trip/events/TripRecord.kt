package app.trip.events

/** One recorded trip: its id and the events appended to it so far. */
data class TripRecord(val tripId: String, val events: List<TripEvent>)
