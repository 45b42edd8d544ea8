/*
 * One day's trips with their summed total; id defaults to the hash of the trip list, so equal
 * lists share an id.
 */
package app.trip.history

import co.zenbevo.android.lib.trips.models.PassengerTripModel
import java.time.ZonedDateTime

data class Group(
    val date: ZonedDateTime,
    val total: Total,
    val trips: List<PassengerTripModel>,
    val id: String = trips.hashCode().toString()
)
