package geo

/** A latitude/longitude box; stops on any of its four edges count as inside. */
data class StopBounds(
    val minLatitude: Double,
    val maxLatitude: Double,
    val minLongitude: Double,
    val maxLongitude: Double,
)
