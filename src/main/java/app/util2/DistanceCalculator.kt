package app.util2

import android.location.Location
import app.alerts.ui.formatDistance
import co.zenbevo.android.lib.location.LocationModel
import distance.DistanceContext

/** The distance from the user to a place, as the panels and lists show it. */
object DistanceCalculator {

    /** Metres. Nearer places show this distance, passed through the caller's formatDisplay. */
    private const val MIN_DISTANCE_METRES = 10f

    /**
     * The straight-line distance from [from] to [to] in the user's units ([imperial] for the
     * hybrid units setting); distances up to [MIN_DISTANCE_METRES] show that limit through
     * [formatDisplay], which gets the formatted distance and returns the text to show.
     */
    @JvmStatic
    fun formatDistance(
        from: LocationModel,
        to: LocationModel,
        distanceContext: DistanceContext,
        imperial: Boolean,
        formatDisplay: (String) -> Any?,
    ): String {
        val results = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results)
        return distanceContext.formatDistance(MIN_DISTANCE_METRES, imperial, results[0]) { formatDisplay(it) as String }
    }
}
