/*
 * Pairs a journey's mapped segments, times and units flag with the JourneyModel they came from.
 */
package app.alerts

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import java.time.ZonedDateTime

data class Journey(
    val arrivalTime: ZonedDateTime,
    val departureTime: ZonedDateTime,
    val segments: ArrayList<JourneySegment>,
    val useHybridDistanceUnits: Boolean,
    val originalJourney: JourneyModel
)
