package app.trips

import app.checkin.CheckIn
import app.checkin.CheckOut
import io.reactivex.rxjava3.functions.Consumer

/**
 * Turns each trip event into the matching check-in or check-out. It keeps the event's coordinates,
 * trip id and tap type.
 */
class TripEventConsumer(private val manager: TripStateManager) : Consumer<TripEvent> {

    override fun accept(event: TripEvent) =
        when (event) {
            is StartEvent -> manager.passengerEvents.handleEvent(
                CheckIn(event.lat, event.lng, event.tripId, event.tapType),
            )
            is EndEvent -> manager.passengerEvents.handleEvent(
                CheckOut(event.lat, event.lng, event.tripId, event.tapType),
            )
        }
}
