/*
 * Turns journey-planning models into display values: a text description per journey, segment
 * colours, mode icons and a duration in minutes. It also encodes nullable Booleans as bytes and
 * back. Descriptions and durations both go through a Dispatcher built from 2 and the context.
 * describeJourney joins the text that a DispatchFunction produces for each segment.
 */
package app.util2

import android.content.Context
import androidx.annotation.DrawableRes
import app.alerts.JourneySegment
import app.common.Dispatcher
import app.dispatch3.DispatchFunction
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModeModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModeTypeModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel
import co.zenbevo.android.lib.ui.color.CompositeColor
import co.zenbevo.android.lib.ui.time.DurationFormat
import java.time.Duration
import java.time.temporal.ChronoUnit
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/**
 * Segments are joined with newlines, and an empty list gives an empty string. The DispatchFunction
 * is cast to a segment-to-text function, so it must accept JourneySegmentModel when invoked.
 */
fun JourneyModel.describeJourney(context: Context) =
    segments.joinToString(separator = "\n", transform = DispatchFunction(context, 2, Dispatcher(2, context)) as (JourneySegmentModel) -> CharSequence)

/**
 * Returns null when colorHexCode is null or parseColorOrNull yields null for it. A missing or
 * unparsed dark colour only leaves the second colour null.
 */
fun JourneySegmentModel.toSegmentColors() = this.colorHexCode?.let(ThemeColors2::parseColorOrNull)?.let {
        CompositeColor.Colors(it, this.colorDarkHexCode?.let(ThemeColors2::parseColorOrNull))
    }

@get:DrawableRes
val JourneyModeModel.modeIconResource get() = this.type.toTicketlessIcon().iconResource

fun JourneySegment.formatDuration(context: Context) =
    Dispatcher(2, context).let { formatter ->
        val duration = Duration.between(departureTime, arrivalTime)

        // Durations under a minute are shown as one minute.
        val durationToFormat = when {
            // Also covers negative durations. Arrival 5 minutes before departure gives toMinutes()
            // = -5 < 1, so 1 minute is shown, as it is for 40 seconds.
            duration.toMinutes() < 1L -> Duration.of(1, ChronoUnit.MINUTES)
            else -> duration
        }

        formatter.formatDuration(durationToFormat, DurationFormat.Unit.MINUTE)
    }

/**
 * Used as an expression with no else branch, so each JourneyModeTypeModel value needs a branch
 * here for this to compile.
 */
fun JourneyModeTypeModel.toTicketlessIcon() = when (this) {
    JourneyModeTypeModel.Bus -> TicketlessTransitIcon.Bus
    JourneyModeTypeModel.Rail -> TicketlessTransitIcon.Rail
    JourneyModeTypeModel.Tram -> TicketlessTransitIcon.Tram
    JourneyModeTypeModel.CableCar -> TicketlessTransitIcon.CableCar
    JourneyModeTypeModel.Subway -> TicketlessTransitIcon.Subway
    JourneyModeTypeModel.Funicular -> TicketlessTransitIcon.Funicular
    JourneyModeTypeModel.Gondola -> TicketlessTransitIcon.Gondola
    JourneyModeTypeModel.Ferry -> TicketlessTransitIcon.Ferry
    JourneyModeTypeModel.Air -> TicketlessTransitIcon.Air
    JourneyModeTypeModel.Walk -> TicketlessTransitIcon.Walking
    JourneyModeTypeModel.BicycleRental -> TicketlessTransitIcon.CycleHired
    JourneyModeTypeModel.BicyclePersonal -> TicketlessTransitIcon.CycleOwned
    JourneyModeTypeModel.Car -> TicketlessTransitIcon.Car
    // ForHire shares the bus icon, and Other, Ignore and Unset share the generic transit icon.
    JourneyModeTypeModel.ForHire -> TicketlessTransitIcon.Bus
    JourneyModeTypeModel.AutonomousWheeledTransit -> TicketlessTransitIcon.ElectricVehicle
    JourneyModeTypeModel.Other -> TicketlessTransitIcon.Transit
    JourneyModeTypeModel.Ignore -> TicketlessTransitIcon.Transit
    JourneyModeTypeModel.Unset -> TicketlessTransitIcon.Transit
}

/**
 * Encodes the three states as bytes: true is 1, false is 0 and null is -1. toBoolean reverses
 * this.
 */
inline fun Boolean?.toByte(): Byte = when (this) {
    true -> 1
    false -> 0
    null -> -1
}.toByte()

/**
 * Any byte other than 0 or 1 decodes to null, e.g. both -1 and 5.
 */
inline fun Byte.toBoolean(): Boolean? = when (this) {
    (-1).toByte() -> null
    0.toByte() -> false
    1.toByte() -> true
    else -> null
}
