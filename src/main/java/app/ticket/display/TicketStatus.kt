package app.ticket.display

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import app.util2.getDayName
import app.util2.loadDrawable
import app.util2.ThemeColors2.parseColorOrNull
import extensions.zonedDateTimeNow
import co.zenbevo.android.lib.models_common.activation.ActivationStatus
import co.zenbevo.android.lib.models_common.duration.DurationUnit
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.ui.color.CompositeColor
import java.time.Clock
import java.time.DayOfWeek
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale
import travel.ticketless.app.R

// Common code for calculating various properties of the ticket, particularly in regard to statuses.

fun ProductModel.findOperatorIcon(): String? {
    return _links.firstOrNull { it.rel == "operatorIcon" }?.href
}

/**
 * Takes the href of the first link whose rel is "operatorIcon", or null when there is none.
 */
fun findTicketOperatorIcon(model: TicketModel): String? {
    return model._links.firstOrNull { it.rel == "operatorIcon" }?.href
}

/**
 * Returns null when the primary color is missing or unparseable; the dark shade is optional and
 * may be null.
 */
fun parseColors(model: TicketModel): CompositeColor.Colors? {
    val base = model.primaryColorHexCode?.let(::parseColorOrNull) ?: return null
    val dark = model.primaryColorDarkHexCode?.let(::parseColorOrNull)
    return CompositeColor.Colors(base, dark)
}

/**
 * Gets the color displayed for this ticket's status.
 */
fun TicketModel.getStatusColor(context: Context, clock: Clock, expiringSeconds: Long, isScanned: Boolean): Int {
    // Every status except active maps to the highlighted color, so branch order does not change
    // the result here.
    @ColorRes val colorResource = when {
        isExpiringWithin(clock, expiringSeconds) -> R.color.tapwallet_ticket_status_highlighted_font_color
        isCancelled -> R.color.tapwallet_ticket_status_highlighted_font_color
        isExpired(clock) -> R.color.tapwallet_ticket_status_highlighted_font_color
        isUnactivated -> R.color.tapwallet_ticket_status_highlighted_font_color
        isExpiringWithinHour(clock) -> R.color.tapwallet_ticket_status_highlighted_font_color
        isScanned -> R.color.tapwallet_ticket_status_highlighted_font_color
        else -> R.color.tapwallet_ticket_status_active_font_color
    }
    return context.getColor(colorResource)
}

fun TicketModel.getStatusIcon(context: Context, clock: Clock, expiringSeconds: Long, isScanned: Boolean): Drawable? {
    @DrawableRes val iconResource = when {
        // Scanned is checked first, so a used ticket shows this icon even when it is also
        // cancelled or expired.
        isScanned -> R.drawable.ic_icons8_ok_color_02
        isExpiringWithin(clock, expiringSeconds) -> R.drawable.ic_icons8_plus_button_2
        isCancelled -> R.drawable.cancel_icon
        isExpired(clock) -> R.drawable.ic_unactivated_ticket
        isUnactivated -> R.drawable.ic_warning_red
        isExpiringWithinHour(clock) -> R.drawable.ic_expiring_ticket
        else -> R.drawable.active_ticket_icon
    }
    return loadDrawable(iconResource, context)
}

/**
 * Gets the message displayed for this ticket's status.
 */
fun TicketModel.getStatusText(context: Context, clock: Clock, expiringSeconds: Long, isScanned: Boolean): String {
    fun Context.quantityString(@PluralsRes id: Int, value: Int): String {
        return resources.getQuantityString(id, value, value)
    }
    fun ZonedDateTime.startOfWeek(): ZonedDateTime {
        val startDay = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        return with(TemporalAdjusters.previousOrSame(startDay)).truncatedTo(ChronoUnit.DAYS)
    }
    fun ZonedDateTime.startOfYear(): ZonedDateTime {
        return truncatedTo(ChronoUnit.DAYS).withDayOfYear(1)
    }
    // A used ticket always shows the used text, whatever its other statuses.
    if (isScanned) {
        return context.getString(R.string.tapwallet_ticket_is_used_up)
    }
    when {
        isExpiringWithin(clock, expiringSeconds) -> {
            // if it is within the next 60 minutes, use minutes from now
            // if it is later today, use hours from now
            // if it is tomorrow and in next 120 minutes, use hours from now
            // if it is tomorrow (but in more than 120 minutes), use tomorrow
            // if it is within the next seven days, use the weekday
            // if it is no more than a week after the next week start, use Next Week
            // if it is in this month and at most 2 weeks away, use N weeks from now
            // if it is next month, use Next Month
            // if it is later this year, use the month name
            // if it is next year, use Next Year
            // else, use N years from now

            val time = startTime ?: return ""
            when {
                // Whole minutes, at least 1, so a start under a minute away still reads as 1
                // minute.
                ChronoUnit.MINUTES.between(zonedDateTimeNow(clock), time) < 60 -> {
                    val seconds = ChronoUnit.MINUTES.between(zonedDateTimeNow(clock), time).toInt().coerceAtLeast(1)
                    return context.quantityString(R.plurals.tapwallet_ticket_available_time_minutes, seconds)
                }
                // Day-truncated values give 0 only on the same calendar day. Hours round down, so
                // 2h59m shows 2 hours.
                ChronoUnit.DAYS.between(zonedDateTimeNow(clock).truncatedTo(ChronoUnit.DAYS), time.truncatedTo(ChronoUnit.DAYS)) == 0L -> {
                    val hours = ChronoUnit.HOURS.between(zonedDateTimeNow(clock), time).toInt()
                    return context.quantityString(R.plurals.tapwallet_ticket_available_time_hours, hours)
                }
                // For example, now 23:30 and start 01:00 tomorrow is 90 minutes, so this shows 1
                // hour, not tomorrow.
                ChronoUnit.DAYS.between(zonedDateTimeNow(clock).truncatedTo(ChronoUnit.DAYS), time.truncatedTo(ChronoUnit.DAYS)) == 1L &&
                        ChronoUnit.MINUTES.between(zonedDateTimeNow(clock), time) <= 120 -> {
                    val hours = ChronoUnit.HOURS.between(zonedDateTimeNow(clock), time).toInt()
                    return context.quantityString(R.plurals.tapwallet_ticket_available_time_hours, hours)
                }
                ChronoUnit.DAYS.between(zonedDateTimeNow(clock).truncatedTo(ChronoUnit.DAYS), time.truncatedTo(ChronoUnit.DAYS)) == 1L -> {
                    return context.getString(R.string.tapwallet_ticket_available_time_tomorrow)
                }
                // Zero whole weeks between the calendar days means the start is less than 7 days
                // away.
                ChronoUnit.WEEKS.between(zonedDateTimeNow(clock).truncatedTo(ChronoUnit.DAYS), time.truncatedTo(ChronoUnit.DAYS)) == 0L -> {
                    return context.getString(R.string.tapwallet_ticket_available_time_day_of_week, time.dayOfWeek.getDayName(Locale.getDefault()))
                }
                // Counts days from the next week start (or today, if today is one) to the start
                // day. With weeks starting Monday, today Wednesday, a start on the Monday after
                // next is 7 days and still shows next week.
                ChronoUnit.DAYS.between(zonedDateTimeNow(clock).truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.nextOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek)), time.truncatedTo(ChronoUnit.DAYS)) <= DayOfWeek.entries.size -> {
                    return context.getString(R.string.tapwallet_ticket_available_time_week)
                }
                // Weeks are counted between the week starts of both dates, not between the exact
                // times.
                ChronoUnit.MONTHS.between(zonedDateTimeNow(clock).truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1), time.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1)) == 0L &&
                        ChronoUnit.WEEKS.between(zonedDateTimeNow(clock).startOfWeek(), time.startOfWeek()) <= 2 -> {
                    val weeks = ChronoUnit.WEEKS.between(zonedDateTimeNow(clock).startOfWeek(), time.startOfWeek()).toInt()
                    return context.quantityString(R.plurals.tapwallet_ticket_available_time_weeks, weeks)
                }
                ChronoUnit.MONTHS.between(zonedDateTimeNow(clock).truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1), time.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1)) == 1L -> {
                    return context.getString(R.string.tapwallet_ticket_available_time_month)
                }
                ChronoUnit.YEARS.between(zonedDateTimeNow(clock).startOfYear(), time.startOfYear()) == 0L -> {
                    val format = TextStyle.FULL_STANDALONE
                    // fall back to the full format name when the standalone name consists of digits only
                    val monthName = time.month.getDisplayName(format, Locale.getDefault()).takeUnless { it.all(Char::isDigit) }
                        ?: time.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
                    return context.getString(R.string.tapwallet_ticket_available_time_month_name, monthName)
                }
                ChronoUnit.YEARS.between(zonedDateTimeNow(clock).startOfYear(), time.startOfYear()) == 1L -> {
                    return context.getString(R.string.tapwallet_ticket_available_time_year)
                }
                else -> {
                    // The start is in the future here and 0 and 1 are handled above, so this is at
                    // least 2.
                    val years = ChronoUnit.YEARS.between(zonedDateTimeNow(clock).startOfYear(), time.startOfYear()).toInt()
                    return context.quantityString(R.plurals.tapwallet_ticket_available_time_years, years)
                }
            }
        }
        isCancelled -> return context.getString(R.string.tapwallet_ticket_is_cancelled)
        isExpired(clock) -> return context.getString(R.string.tapwallet_ticket_is_expired)
        isUnactivated -> return context.getString(R.string.tapwallet_ticket_is_unused)
        isExpiringWithinHour(clock) -> {
            val when_ = expiry
            if (when_ != null) {
                val minutes = ChronoUnit.MINUTES.between(zonedDateTimeNow(clock), when_).toInt().coerceAtLeast(1)
                return context.quantityString(R.plurals.tapwallet_ticket_expires_in_minutes, minutes)
            }
        }
    }
    return context.getString(R.string.tapwallet_ticket_is_valid)
}

/**
 * True when the start is more than the given seconds away. For start 12:00:30 and 60 seconds, the
 * threshold is 11:59:30, so at 11:59:00 this is true.
 */
fun TicketModel.isExpiringWithin(clock: Clock, seconds: Long): Boolean {
    val start = startTime ?: return false
    val timeThreshold = start.truncatedTo(ChronoUnit.SECONDS).minusSeconds(seconds)
    return timeThreshold.isAfter(zonedDateTimeNow(clock))
}

val TicketModel.isCancelled: Boolean get() {
    return activationStatus == ActivationStatus.Cancelled
}

/**
 * Checks run in order: absolute expiry, then the unactivated window, then start plus duration.
 */
fun TicketModel.isExpired(clock: Clock): Boolean {
    // use the absolute expiry if we have it, which is when the ticket can no longer be used
    val when_ = expiry
    if (when_ != null) {
        return when_.isBefore(zonedDateTimeNow(clock))
    }
    if (activationStatus == ActivationStatus.Unactivated) {
        // if we're unactivated, check if we have an expiry duration. if we do,
        // a ticket that is unactivated for longer than this duration is not valid
        val activationExpiryDuration = activationExpiryDuration
        if (activationExpiryDuration != null) {
            val duration = activationExpiryDuration.toTemporalAmount()
            val expiryOfIfUnactivated = purchaseTimestamp.plus(duration)
            // True when the unactivated window ended before now.
            val hasNotExpired = expiryOfIfUnactivated.isBefore(zonedDateTimeNow(clock))
            if (hasNotExpired) {
                return true
            }
        }
    }
    val period = startTime ?: return false
    // if we don't have a duration, we don't know how long to calculate it for, so assume it is not expired
    val duration = duration ?: return false
    val unit = when (duration.unit) {
        DurationUnit.Seconds -> ChronoUnit.SECONDS
        DurationUnit.Minutes -> ChronoUnit.MINUTES
        DurationUnit.Hours -> ChronoUnit.HOURS
        DurationUnit.Days -> ChronoUnit.DAYS
        DurationUnit.Weeks -> ChronoUnit.WEEKS
        DurationUnit.Months -> ChronoUnit.MONTHS
        DurationUnit.Years -> ChronoUnit.YEARS
    }
    // For example, start 09:00 with a duration of 2 hours is expired from just after 11:00.
    return period.plus(duration.value.toLong(), unit).isBefore(zonedDateTimeNow(clock))
}

/**
 * An expiry already in the past also counts, so this holds for expired tickets too.
 */
fun TicketModel.isExpiringWithinHour(clock: Clock): Boolean {
    val when_ = expiry ?: return false
    val oneHourFromNow = zonedDateTimeNow(clock).plusHours(1)
    return when_.isBefore(oneHourFromNow)
}

fun TicketModel.hasNote(): Boolean {
    return !giftedBy.isNullOrEmpty()
}

/**
 * Returns whether the given ticket is valid at the given time, using the timezone for
 * the validity restrictions.
 */
fun TicketModel.isValidAt(now: ZonedDateTime): Boolean {
    // A ticket with no validity rules is treated as valid at any time.
    val validity = findValidityRestriction(this) ?: return true
    return findActiveWindow(validity, now, timezone, useTimeWindow = true) == null
}

/**
 * Returns whether the given ticket is valid within the given time, using the timezone for
 * the validity restrictions.
 */
fun TicketModel.isValidWithin(now: ZonedDateTime): Boolean {
    val validity = findValidityRestriction(this) ?: return true
    return findActiveWindow(validity, now, timezone, useTimeWindow = false) == null
}

val TicketModel.isUnactivated: Boolean get() {
    return activationStatus == ActivationStatus.Unactivated
}

/** The checks above under the name their callers use: `TicketStatus.isExpired(ticket, clock)`. */
object TicketStatus {
    fun isExpired(ticket: TicketModel, clock: Clock): Boolean = ticket.isExpired(clock)

    fun isCancelled(ticket: TicketModel): Boolean = ticket.isCancelled

    fun isExpiringWithin(ticket: TicketModel, clock: Clock, seconds: Long): Boolean = ticket.isExpiringWithin(clock, seconds)

    fun isUnactivated(ticket: TicketModel): Boolean = ticket.isUnactivated

    fun getStatusText(ticket: TicketModel, context: Context, clock: Clock, expiringSeconds: Long, isScanned: Boolean): String =
        ticket.getStatusText(context, clock, expiringSeconds, isScanned)

    fun getStatusColor(ticket: TicketModel, context: Context, clock: Clock, expiringSeconds: Long, isScanned: Boolean): Int =
        ticket.getStatusColor(context, clock, expiringSeconds, isScanned)

    fun getStatusIcon(ticket: TicketModel, context: Context, clock: Clock, expiringSeconds: Long, isScanned: Boolean): Drawable? =
        ticket.getStatusIcon(context, clock, expiringSeconds, isScanned)

    /** Bought by this user rather than received as a gift (a gifted ticket names its giver). */
    fun isPurchased(ticket: TicketModel): Boolean = !ticket.hasNote()

    /** Not cancelled: still a ticket the user holds. */
    fun isValid(ticket: TicketModel): Boolean = !ticket.isCancelled

    /**
     * In use now: activated, not cancelled or expired, and not starting later than [windowSeconds] from now
     * (the activation window).
     */
    fun isActive(ticket: TicketModel, clock: Clock, windowSeconds: Long): Boolean =
        !ticket.isUnactivated && !ticket.isCancelled && !ticket.isExpired(clock) && !ticket.isExpiringWithin(clock, windowSeconds)
}
