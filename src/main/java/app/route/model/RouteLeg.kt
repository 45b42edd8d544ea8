/*
 * Value type for one leg of a route: label, position, bearing, distance, summary, timestamp, mode
 * and enabled flag. Each instance also draws a sequential id from a companion counter under a
 * lock. Equality and hashing cover the constructor fields but not that id.
 */
package app.route.model

import drawing.ColorUtils
import drawing.LongUtils
import locks.IdLock
import units.FloatCompat

class RouteLeg(
    val label: String,
    val latitude: Float,
    val longitude: Float,
    val bearing: Float,
    val distance: Float,
    val summary: RouteSummary,
    val timestamp: Long,
    val mode: Int,
    val enabled: Boolean
) {
    companion object {
        @JvmField
        val idLock = IdLock(15)

        @JvmField
        var instanceCount = 0
    }

    // Each instance takes the next number from the shared counter
    val id = synchronized(idLock) {
        // Post-increment returns the old value, so the first leg gets id 0 and the counter moves
        // to 1.
        instanceCount++
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is RouteLeg) return false
        // Latitude, longitude, timestamp and mode are compared through helper functions, while
        // bearing, distance, summary and enabled use plain ==.
        return (label == other.label && FloatCompat.equals(
            latitude, other.latitude
        ) && FloatCompat.equals(
            longitude, other.longitude
        ) && bearing == other.bearing && distance == other.distance && summary == other.summary && LongUtils.equals(
            timestamp,
            other.timestamp
        ) && ColorUtils.equalsMode(
            mode, other.mode
        ) && enabled == other.enabled)
    }

    override fun hashCode(): Int {
        // Folds the nine constructor fields in declaration order with multiplier 31; the id is
        // left out.
        var result = label.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + summary.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }
}
