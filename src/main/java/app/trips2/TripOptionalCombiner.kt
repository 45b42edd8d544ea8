/*
 * Rx BiFunction that returns the trip Optional unchanged and ignores the Long. When a trip stream
 * is combined with a Long stream, each combined emission carries just the trip.
 */
package app.trips2

import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import travel.ticketless.app.activities.stopCalls.StopCallsContract

object TripOptionalCombiner : BiFunction<Optional<StopCallsContract.Payload?>, Long, Optional<StopCallsContract.Payload?>> {
    override fun apply(trip: Optional<StopCallsContract.Payload?>, unused: Long): Optional<StopCallsContract.Payload?> {
        return trip
    }
}
