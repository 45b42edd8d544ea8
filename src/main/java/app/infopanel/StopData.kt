/*
 * Immutable snapshot of a transit stop's panel inputs; beyond the place fields it adds a tracked
 * arrival, a custom-links flag and a future schedule time.
 */
package app.infopanel

import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import arrivals.ArrivalRequest
import java.time.LocalDateTime

data class StopData(
    val stop: TransitStopModel?,
    val customName: String?,
    val isFavourite: Boolean?,
    val userLocation: GPSLocationModel?,
    val trackedArrival: ArrivalRequest?,
    val customLinksEnabled: Boolean,
    val futureScheduleTime: LocalDateTime?,
    val useHybridDistanceUnits: Boolean
)
