package app.trips

import app.settings.AppSettingsProvider
import app.trip.events.StartEvent
import java.time.Clock
import java.time.Duration
import java.time.ZonedDateTime

/**
 * Milliseconds left before a started trip times out (tripEndTimeoutMinutes after its start), never
 * below zero; TripStateWatcher ends the trip when they run out.
 */
fun AppSettingsProvider.remainingTripMillis(event: StartEvent, clock: Clock): Long =
    Duration.between(
        ZonedDateTime.now(clock),
        event.timestamp.plusMinutes(currentSettings().tripEndTimeoutMinutes),
    ).toMillis().coerceAtLeast(0L)
