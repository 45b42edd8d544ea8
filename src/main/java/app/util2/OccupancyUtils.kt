/*
 * Reads and feeds an edge effect's pull distance across API levels, and sorts an occupancy ratio
 * into a level by a list of thresholds.
 */
package app.util2

import android.os.Build
import android.widget.EdgeEffect
import androidx.core.widget.EdgeEffectCompat
import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel

/**
 * Below API 31 the distance is always reported as 0f.
 */
val EdgeEffect.pullDistance: Float
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        EdgeEffectCompat.getDistance(this)
    } else {
        0f
    }

@Suppress("DEPRECATION")
fun EdgeEffect.pullDistance(deltaDistance: Float, displacement: Float): Float {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        EdgeEffectCompat.onPullDistance(this, deltaDistance, displacement)
    } else {
        EdgeEffectCompat.onPull(this, deltaDistance, displacement)
        // Older APIs report the whole delta as consumed.
        deltaDistance
    }
}

/**
 * The first value is the Low bound and the last the Medium bound; with [0.3, 0.7], 0.5 gives
 * Medium and 0.8 High. An empty list falls back to 0.0 and 1.0.
 */
fun List<Double>.levelFor(ratio: Double): TicketlessOccupancyLevel = when {
    ratio <= firstOrNull() ?: 0.0 -> TicketlessOccupancyLevel.Low
    ratio <= lastOrNull() ?: 1.0 -> TicketlessOccupancyLevel.Medium
    else -> TicketlessOccupancyLevel.High
}
