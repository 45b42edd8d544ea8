/*
 * Room-side record of one route's calendar data for one direction, with a timestamp.
 */
package app.transit.model

import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel

data class TransitRouteCalendarListModelRoom(
    val routeId: String,
    val direction: TransitStopDirectionModel,
    val calendarData: ByteArray,
    val timestamp: Long
)
