/*
 * Room-side record of one transit stop, keyed by its primary code, with location, type, name,
 * optional header, bearing and icon, and flags for activity, future schedules and high density.
 */
package app.transit.model

import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import co.zenbevo.android.lib.transit_api.model.room.TransitIconModelRoom

data class TransitStopModelRoom(
    val primaryCode: String,
    val header: TransitStopHeaderModelRoom?,
    val location: LocationModel,
    val type: TransitStopType,
    val name: String,
    val bearing: Int?,
    val stopIndicator: String?,
    val allowFutureSchedules: Boolean,
    val icon: TransitIconModelRoom?,
    val active: Boolean,
    val journeyNodeId: String,
    val isHighDensity: Boolean
)
