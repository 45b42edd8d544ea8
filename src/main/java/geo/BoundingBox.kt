package geo

/**
 * A latitude/longitude box for the live vehicles; all four edges count as inside. A box whose
 * minLongitude is east of its maxLongitude wraps across the antimeridian.
 */
data class BoundingBox(
    val minLatitude: Double,
    val maxLatitude: Double,
    val minLongitude: Double,
    val maxLongitude: Double,
) {
    val crossesAntimeridian: Boolean
        get() = minLongitude > maxLongitude
}
