package app.transit.model

/**
 * routeIds holds the ids of the stop's routes, in join order (the store looks the routes up by them).
 */
data class TransitStopModelRoomView(
    val stop: TransitStopModelRoom,
    val routeIds: ArrayList<String>
)
