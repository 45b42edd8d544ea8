package transitstore

/**
 * A latitude/longitude box of stored stops, inclusive on all four sides. With includeHighDensity
 * false, stops flagged as high density are left out.
 */
data class LocationBounds(
    val minLatitude: Double,
    val maxLatitude: Double,
    val minLongitude: Double,
    val maxLongitude: Double,
    val includeHighDensity: Boolean,
)
