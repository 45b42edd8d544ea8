package app.trips

import app.checkin.CheckIn
import app.checkin.CheckOut
import app.trip.events.EndEvent
import app.trip.events.StartEvent
import app.trip.events.TripEvent
import io.reactivex.rxjava3.functions.Consumer

/**
 * Turns each trip event into the matching check-in or check-out. It keeps the event's token, tag,
 * location and metadata.
 */
class TripEventConsumer(private val manager: TripStateManager) : Consumer<TripEvent> {

    override fun accept(event: TripEvent) =
        when (event) {
            is StartEvent -> manager.passengerEvents.handleEvent(
                CheckIn(event.token, event.tag, event.location, event.metadata),
            )
            is EndEvent -> manager.passengerEvents.handleEvent(
                CheckOut(event.token, event.tag, event.location, event.metadata),
            )
        }
}
