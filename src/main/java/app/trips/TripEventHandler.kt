package app.trips

import app.trip.events.TripEvent

/** Takes the trip events (starts and ends) the trip event processors report. */
interface TripEventHandler {
    fun handleTripEvent(event: TripEvent)
}
