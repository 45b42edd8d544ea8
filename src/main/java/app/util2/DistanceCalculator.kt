package app.util2

import android.location.Location
import app.alerts.ui.formatDistance
import co.zenbevo.android.lib.location.LocationModel
import distance.DistanceContext

/**
 * The distance between two points as the panels and lists show it: measured over the earth's
 * surface, written by [DistanceContext] (hybrid units: metres, then miles from half a mile;
 * otherwise the locale's units), then passed through the caller's display formatter, a
 * (String) -> String function (as is, or e.g. wrapped in a spoken "away" label).
 */
object DistanceCalculator {
    @JvmStatic
    fun format(
        from: LocationModel,
        to: LocationModel,
        context: DistanceContext,
        hybridUnits: Boolean,
        formatDisplay: (Nothing) -> Any?,
    ): String {
        val results = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results)
        @Suppress("UNCHECKED_CAST")
        val display = formatDisplay as (String) -> Any?
        // With the default distance of 0 the measured distance is the one written.
        return context.formatDistance(results[0], hybridUnits) { display(it) as String }
    }

    /** Same as [format]; some callers use this name. */
    @JvmStatic
    fun formatDistance(
        from: LocationModel,
        to: LocationModel,
        context: DistanceContext,
        hybridUnits: Boolean,
        formatDisplay: (Nothing) -> Any?,
    ): String = format(from, to, context, hybridUnits, formatDisplay)
}
