package util

import android.content.Context
import app.settings.AppSettings
import app.util2.ClockAndCurveUtils
import app.util2.ReservationChecks
import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import co.zenbevo.android.lib.reservations_api.model.ReservationStopModel
import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import travel.ticketless.app.R

/** A reservation row's clock time (ReservationItemView), shown in [zone]. */
fun ZonedDateTime.formatTime(zone: ZoneId, settings: AppSettings, context: Context): String =
    DateTimeFormatter.ofPattern(context.getString(R.string.time_formatter), settings.locale).withZone(zone).format(this)

/** A reservation row's day, as the trip pickers' date tabs show it, in [zone]. */
fun ZonedDateTime.formatDate(zone: ZoneId, settings: AppSettings, context: Context): String =
    DateTimeFormatter.ofPattern(context.getString(R.string.date_format_day), settings.locale).withZone(zone).format(this)

/** The stop's name, followed by its locality where it has one. */
fun ReservationStopModel.formatName(context: Context): String =
    locality?.takeIf { it.isNotBlank() }?.let { context.getString(R.string.stop_name, stopName, it) } ?: stopName

/** Check-in stays open while the reservation is current (ReservationChecks: until expiryMinutes after its trip). */
fun ReservationModel.isCheckInOpen(settings: AppSettings, clock: Clock): Boolean =
    ReservationChecks.isCurrent(this, settings, ClockAndCurveUtils.now(clock))
