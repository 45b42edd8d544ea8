package app.map

/**
 * A map area as the stop queries take it (app.ui.support.MapQueryAreaMapper builds it): its bounds
 * and whether the map is zoomed in far enough for the stops to be queried.
 */
data class QueryAreaModel(
    val minLatitude: Double,
    val maxLatitude: Double,
    val minLongitude: Double,
    val maxLongitude: Double,
    val zoomHeuristicSatisfied: Boolean,
)
