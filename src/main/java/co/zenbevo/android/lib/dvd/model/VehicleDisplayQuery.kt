package co.zenbevo.android.lib.dvd.model

/** What the live vehicle displays are asked for. */
sealed class VehicleDisplayQuery {
    /** The vehicles inside a latitude/longitude box, optionally of one operator only. */
    data class BoundingBox(
        val minLatitude: Double,
        val minLongitude: Double,
        val maxLatitude: Double,
        val maxLongitude: Double,
        val operatorRef: String? = null,
    ) : VehicleDisplayQuery()
}
