package stopquery

import transitstore.LocationBounds

/**
 * A request for the transit stops of an area: a box of the map (MapBounds) or a circle about a
 * point (CenterQuery). showsAllStops says whether stops of every density are asked for, or only
 * the low density ones.
 */
sealed class StopQuery {
    abstract fun showsAllStops(): Boolean
}

/**
 * A latitude (X) / longitude (Y) box of the map. detailed asks for stops of every density.
 */
data class MapBounds(
    val minX: Double,
    val maxX: Double,
    val minY: Double,
    val maxY: Double,
    val detailed: Boolean,
) : StopQuery() {
    override fun showsAllStops(): Boolean = detailed

    /** The same box as the transit store takes it. */
    fun toLocationBounds(): LocationBounds = LocationBounds(minX, maxX, minY, maxY, detailed)
}

/**
 * The stops within radius metres of the point at latitude x, longitude y; such a small area asks
 * for stops of every density.
 */
data class CenterQuery(
    val x: Double,
    val y: Double,
    val radius: Double,
) : StopQuery() {
    override fun showsAllStops(): Boolean = true
}
