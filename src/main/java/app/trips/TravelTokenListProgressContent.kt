package app.trips

import app.trip.events.TripEvent
import app.trip.events.TripRecord

/** Where [TripStateManager] looks up the trip record a located trip event leads to. */
interface TravelTokenListProgressContent {
    fun recordFor(event: TripEvent): TripRecord?
}
