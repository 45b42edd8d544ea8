package app.transit.model

// Many-to-many relationship between stops and routes
data class TransitStopRouteJoin(
    val routeId: String,
    val primaryCode: String,
    val order: Int
)
