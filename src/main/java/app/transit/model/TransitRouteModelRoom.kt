/*
 * Flat Room record of one transit route, holding its ids, line name and colors, operator details,
 * stop type and center coordinates.
 */
package app.transit.model

import co.zenbevo.android.lib.transit_api.model.TransitStopType

data class TransitRouteModelRoom(
    val routeId: String,
    val agencyId: String,
    val lineName: String,
    val routeDescription: String?,
    val lineColorHexCode: String?,
    val lineTextColorHexCode: String?,
    val operatorName: String?,
    val operatorId: String,
    val operatorRegion: String?,
    val routeType: TransitStopType,
    val centerPointLat: Double,
    val centerPointLng: Double
)
