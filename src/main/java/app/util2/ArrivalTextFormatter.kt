package app.util2

import android.content.Context
import app.settings.AppSettings
import app.settings.arrivingSecondsThreshold
import app.settings.occupancyThresholds
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalModel
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit.MINUTES
import java.time.temporal.ChronoUnit.SECONDS
import java.util.concurrent.TimeUnit
import kotlin.math.max
import travel.ticketless.app.R
import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel

/**
 * Get the formatted text describing the number of arrivals provided.
 */
fun arrivalCountText(context: Context, arrivals: List<TransitStopArrivalModel>): String {
    // An empty list gives an empty string rather than a zero-count plural.
    return if (arrivals.isNotEmpty()) {
        // The plural form is chosen by the count, and the count is substituted again into the
        // pattern.
        val pattern =
            context.resources.getQuantityString(R.plurals.stop_card_stop_arrivals_count_text, arrivals.size)
        String.format(pattern, arrivals.size)
    } else {
        ""
    }
}

/**
 * Summarise the arrivals after the first one: scheduled times when none has an estimate, real-time
 * waits when all have one, otherwise just the number of arrivals.
 */
fun List<TransitStopArrivalModel>.arrivalSummary(
    context: Context,
    config: AppSettings,
): String {
    // The first arrival is excluded, and at most the next three (indices 1 to 3) are summarised.
    val arrivals = this.drop(1).take(3)
    // An empty list has no missing estimate, so it goes to the real-time branch and ends at the
    // empty-string case there.
    return if (arrivals.any { it.estimatedTime == null }) {
        when {
            // A mix of scheduled and real-time arrivals falls back to the count text.
            arrivals.any { it.estimatedTime != null } -> arrivalCountText(context, arrivals)
            arrivals.size == 1 -> String.format(
                context.getString(R.string.stop_card_stop_single_arrival_schedule_text),
                arrivals[0].formatDepartureTime()
            )
            // A third scheduled arrival is not shown.
            arrivals.size >= 2 -> String.format(
                context.getString(R.string.stop_card_stop_multiple_arrivals), arrivals[0].formatDepartureTime(),
                arrivals[1].formatDepartureTime()
            )
            else -> ""
        }
    } else {
        // Keeps only arrivals within the maximum wait. The filter counts an arriving vehicle as 0,
        // but the text below passes roundUpToMinimumWaitMin = true, so such an arrival shows as 1
        // minute.
        val realTimeArrivals = arrivals.filter { arrival ->
            val minutesUntil =
                arrival.estimatedTime?.minutesUntil(arrival.responseTime, config, false) ?: Int.MIN_VALUE
            minutesUntil <= config.maxWaitMinutes
        }
        when {
            realTimeArrivals.isNotEmpty() -> {
                when (realTimeArrivals.size) {
                    1 -> {
                        val pattern = context.getString(
                            R.string.stop_card_stop_single_arrival_realtime_text
                        )
                        String.format(
                            pattern, realTimeArrivals[0].estimatedTime?.minutesUntil(
                                realTimeArrivals[0].responseTime, config, true
                            )
                        )
                    }
                    2 -> {
                        val pattern =
                            context.getString(R.string.stop_card_stop_multiple_arrivals_with_realtime)
                        val firstArrival = realTimeArrivals[0].estimatedTime?.minutesUntil(
                            realTimeArrivals[0].responseTime, config, true
                        )
                        val secondArrival = realTimeArrivals[1].estimatedTime?.minutesUntil(
                            realTimeArrivals[1].responseTime, config, true
                        )
                        String.format(pattern, firstArrival, secondArrival)
                    }
                    else -> {
                        val pattern =
                            context.getString(R.string.stop_card_stop_multiple_arrivals_with_realtime_three)
                        val firstArrival = realTimeArrivals[0].estimatedTime?.minutesUntil(
                            realTimeArrivals[0].responseTime, config, true
                        )
                        val secondArrival = realTimeArrivals[1].estimatedTime?.minutesUntil(
                            realTimeArrivals[1].responseTime, config, true
                        )
                        val thirdArrival = realTimeArrivals[2].estimatedTime?.minutesUntil(
                            realTimeArrivals[2].responseTime, config, true
                        )
                        String.format(pattern, firstArrival, secondArrival, thirdArrival)
                    }
                }
            }
            // Empty input gives an empty string. When every arrival waits longer than the maximum,
            // only their count is shown.
            arrivals.isEmpty() -> ""
            else -> arrivalCountText(context, arrivals)
        }
    }
}

/**
 * Get the time formatted clock time in a string, e.g. 0:22 AM
 */
fun ZonedDateTime.formatClock(context: Context): String {
    // The short time uses the default locale rather than AppSettings, and keeps the time's own
    // offset.
    return context.getString(R.string.leave_now_fragment_main_clock, formatShortTime())
}

/**
 * Get the wait time for a given time of day in a string, e.g.
 * 1 min, 10 mins, 6 hours.
 */
internal fun ZonedDateTime.formatWaitTime(
    context: Context,
    config: AppSettings,
    responseTime: ZonedDateTime,
): String {
    // Uses minutesUntil without the minimum, so an arriving vehicle yields 0 and the arriving
    // text.
    val waitMinutes = minutesUntil(responseTime, config)
    return when (waitMinutes) {
        0 -> context.getString(R.string.wait_time_arriving)
        in 1..config.maxWaitMinutes -> context.resources.getQuantityString(
            R.plurals.wait_time_minutes_format,
            waitMinutes,
            waitMinutes
        )
        else -> {
            // Beyond the maximum wait the minutes split into hours and a remainder. For example,
            // 135 gives 2 hours plus 15 minutes, and 120 gives hours only.
            val totalMinutes = waitMinutes.toLong()
            val hours = (totalMinutes / TimeUnit.HOURS.toMinutes(1)).toInt()
            val minutes = (totalMinutes % TimeUnit.HOURS.toMinutes(1)).toInt()
            if (minutes > 0) {
                context.getString(
                    R.string.common_combine_time_fragments,
                    context.resources.getQuantityString(R.plurals.common_hr_value_format, hours, hours),
                    context.resources.getQuantityString(
                        R.plurals.common_min_value_format, minutes, minutes
                    )
                )
            } else {
                context.resources.getQuantityString(R.plurals.common_hr_value_format, hours, hours)
            }
        }
    }
}

/**
 * Determine the number of minutes that we will need to wait for the time represented by this
 * ZonedDateTime, relative to a response time. A wait within the configured threshold counts as 0
 * minutes; otherwise a partial minute of more than 40 seconds is rounded up and the result is at
 * least 1.
 *
 * @param responseTime            The time of the response the time was taken from
 * @param config                  Current device configuration, providing the threshold in seconds.
 * @param roundUpToMinimumWaitMin True if a wait within the threshold should count as 1 minute
 *                                instead of 0.
 *
 * @return The number of minutes
 */
internal fun ZonedDateTime.minutesUntil(
    responseTime: ZonedDateTime,
    config: AppSettings,
    roundUpToMinimumWaitMin: Boolean = false,
): Int {
    // With a 30 s threshold: 20 s gives 0, or 1 when rounding up. 35 s gives max(1, 0) = 1. 130 s
    // leaves 10 s and gives 2. 170 s leaves 50 s and gives 1 + 2 = 3.
    val diffSeconds = SECONDS.between(responseTime, this)
    val remainderSeconds = diffSeconds % MINUTES.duration.seconds
    return when {
        diffSeconds <= config.arrivingSecondsThreshold() -> {
            if (roundUpToMinimumWaitMin) 1L else 0L
        }
        // MINUTES.between truncates, so the max keeps a wait just past the threshold at 1 minute
        // or more.
        remainderSeconds <= 40 -> max(1L, MINUTES.between(responseTime, this))
        else -> 1 + MINUTES.between(responseTime, this)
    }.toInt()
}

/**
 * Format a ZonedDateTime into short time format. Eq. 12:33 AM, 00:27
 */
internal fun ZonedDateTime.formatShortTime(): String =
    format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))

/**
 * Format an arrival as a departure time. Eq. 12:33 AM, 00:27
 */
fun TransitStopArrivalModel.formatDepartureTime() =
    scheduledArrival().formatShortTime()

/**
 * Get the time at which the vehicle is expected to arrive. This will use the real-time estimate of
 * arrival time if it is available, otherwise it will use the schedule.
 */
fun TransitStopArrivalModel.expectedArrival() = checkNotNull(estimatedTime ?: scheduledTime)

/**
 * Get the time that the vehicle is scheduled to arrive.
 */
fun TransitStopArrivalModel.scheduledArrival() = checkNotNull(scheduledTime ?: estimatedTime)

/**
 * Get the occupancy level for the arrival, based on the current device configuration.
 * @param config Device configuration
 * @return TicketlessOccupancyLevel enum with describes the level of occupancy, or null if the
 *         arrival does not have occupancy values.
 */
fun TransitStopArrivalModel.occupancyLevel(config: AppSettings): TicketlessOccupancyLevel? =
    occupancy?.value?.let {
        // Occupancy is compared as a Double against the configured thresholds. A null occupancy or
        // value returns null before this call.
        config.occupancyThresholds().levelFor(it.toDouble())
    }
