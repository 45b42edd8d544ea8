/*
 * Maps each incoming GPS fix onto a copy of the held start or end trip event, so the copy carries
 * the new location and the held event stays unchanged.
 */
package app.trips

import app.trip.events.EndEvent
import app.trip.events.StartEvent
import app.trip.events.TripEvent
import co.zenbevo.android.lib.location.GPSLocationModel
import io.reactivex.rxjava3.functions.Function

class TripMapper(private val trip: TripEvent) : Function<GPSLocationModel, TripEvent> {
    /**
     * Fills the trip event with the fetched location fix.
     */
    override fun apply(input: GPSLocationModel): TripEvent = when (trip) {
        is StartEvent -> trip.copy(location = input)
        is EndEvent -> trip.copy(location = input)
    }
}
