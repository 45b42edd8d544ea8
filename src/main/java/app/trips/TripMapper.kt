package app.trips

import co.zenbevo.android.lib.location.GPSLocationModel
import io.reactivex.rxjava3.functions.Function

class TripMapper(private val trip: TripEvent) : Function<GPSLocationModel, TripEvent> {
    /**
     * Fills the trip event with the fetched location fix. The second argument is always null.
     */
    override fun apply(input: GPSLocationModel): TripEvent = trip.convert(input, null)
}
