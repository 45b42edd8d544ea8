package app.transit.model

/**
 * Despite its name, routeIds holds full route entries, not bare ID strings.
 */
data class TransitStopModelRoomView(
    val stop: TransitStopModelRoom,
    val routeIds: ArrayList<TransitStopRouteModelRoom>
)
