package app.ticket.display

import app.alerts.DateFormatterFactory
import app.util2.ClockAndCurveUtils
import app.util2.UiTimeUtils
import app.util2.getDayName
import app.variants.NamedVariant
import android.content.Context
import co.zenbevo.android.lib.models_common.duration.DurationModel
import co.zenbevo.android.lib.models_common.duration.DurationUnit
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import co.zenbevo.android.lib.models_common.restrictions.detail.ValidityRestrictionDetailModel
import co.zenbevo.android.lib.models_common.restrictions.detail.validity.ValidityWeekDays
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import java.text.DateFormat
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalTime
import java.time.Period
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.time.temporal.TemporalAmount
import java.util.Locale

/**
 * Determine the formatted text describing the supplied [durationModel]
 */
fun describeDurationExpiry(
    durationModel: DurationModel, context: Context, purchaseDate: ZonedDateTime
): String {
    // Units of a day or more add calendar time and smaller units add exact time, so a DAYS
    // duration keeps the wall-clock time across a daylight saving change.
    val duration = durationModel.toTemporalAmount()
    val durationText = UiTimeUtils.formatDurationModel(durationModel, context)
    val expiryDate = purchaseDate.plus(duration)
    val expiryTime = when {
        UiTimeUtils.isToday(expiryDate) -> {
            val formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            expiryDate.format(formatter)
        }

        // Tomorrow shows only the day word, with no time. A purchase at 10:00 plus 2 hours shows
        // the short time from the branch above, while plus 1 day shows this text.
        UiTimeUtils.isTomorrow(expiryDate) -> {
            context.getString(R.string.disruptions_date_format_tomorrow)
        }

        else -> {
            // Any expiry further off, or one already in the past, shows the long date without a
            // time.
            val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
            expiryDate.format(formatter)
        }
    }
    return context.getString(R.string.ticket_validity_duration_primary, durationText, expiryTime)
}

/**
 * Describe the supplied [validityRestriction] as a user-readable string from the alternate time window and
 * week days of its single window, falling back to the raw [ValidityRestrictionDetailModel.text] value
 */
fun describeValidity(
    validityRestriction: RestrictionModel.Validity,
    context: Context,
): String? {
    val validityDetail = validityRestriction.detail
    val timeWindows = validityDetail.windows
    return when {
        // A null window list also lands here, since null is not 1, as does a list with several
        // windows. Both fall back to the raw text, which may itself be null.
        timeWindows?.size != 1 -> {
            validityDetail.text
        }

        else -> {
            // This cannot throw, as the branch above has shown the list holds exactly one window.
            val timeWindow = checkNotNull(validityDetail.windows?.first())
            val alternateTimeWindow = timeWindow.alternateTime
            val startTime = alternateTimeWindow?.displayStart?.format(timeFormatter)
            val endTime = alternateTimeWindow?.displayEnd?.format(timeFormatter)
            val weekDays = timeWindow.weekDays?.describeWeekDays(context)
            // Only the alternate time is read here, never the window's main time.
            val timeText = when {
                startTime != null && endTime != null -> {
                    context.getString(R.string.ticket_validity_time_window_start_end, startTime, endTime)
                }
                endTime != null -> {
                    context.getString(R.string.ticket_validity_time_window_start, endTime)
                }
                startTime != null -> {
                    context.getString(R.string.ticket_validity_time_window_end, startTime)
                }
                else -> {
                    null
                }
            }
            when {
                timeText != null && weekDays != null -> {
                    val timeAndWeekDaysSuffix = context.getString(R.string.ticket_validity_multi_day_separator)
                    "$timeText$timeAndWeekDaysSuffix$weekDays"
                }
                timeText != null -> {
                    timeText
                }
                weekDays != null -> {
                    weekDays
                }
                else -> {
                    // With no times and no days, the raw text is shown instead. All seven days
                    // selected also counts as no days, since describeWeekDays returns null for
                    // that.
                    validityDetail.text
                }
            }
        }
    }
}

/**
 * Describe the time window of the first validity restriction of the supplied [variant], if it has a single window
 */
fun describeTimeWindow(variant: NamedVariant, context: Context): String? {
    // Only the first validity restriction counts, and it must hold exactly one window. None or
    // several gives null.
    val validityWindow = variant.restrictionList().filterIsInstance<RestrictionModel.Validity>().firstOrNull()
        ?.detail?.windows?.singleOrNull()
    val timeWindow = validityWindow?.time
    if (timeWindow != null) {
        val startTime = timeWindow.displayStart?.format(timeFormatter)
        val endTime = timeWindow.displayEnd?.format(timeFormatter)
        val weekDays = validityWindow.weekDays?.describeWeekDays(context)
        val weekDaysSeparator = context.getString(R.string.ticket_validity_days_separator)

        return when {
            startTime != null && endTime != null -> {
                // The days always follow whichever time comes last: here the end time, then the
                // separator, then the days.
                val appliedEndTime = if (weekDays != null) "$endTime$weekDaysSeparator$weekDays" else endTime
                return context.getString(R.string.ticket_validity_time_window_both, startTime, appliedEndTime)
            }

            startTime != null -> {
                val appliedStartTime = if (weekDays != null) "$startTime$weekDaysSeparator$weekDays" else startTime
                return context.getString(R.string.ticket_validity_time_window_start_time, appliedStartTime)
            }

            endTime != null -> {
                val appliedEndTime = if (weekDays != null) "$endTime$weekDaysSeparator$weekDays" else endTime
                return context.getString(R.string.ticket_validity_time_window_end_time, appliedEndTime)
            }

            else -> null
        }
    }
    return null
}

/**
 * Describe the alternate time window of the first validity restriction of the supplied [variant], if it has a
 * single window
 */
fun describeAlternateTimeWindow(variant: NamedVariant, context: Context): String? {
    // This mirrors describeTimeWindow but reads the alternate time and uses the admin strings.
    val validityWindow = variant.restrictionList().filterIsInstance<RestrictionModel.Validity>().firstOrNull()
        ?.detail?.windows?.singleOrNull()
    val timeWindow = validityWindow?.alternateTime
    if (timeWindow != null) {
        val startTime = timeWindow.displayStart?.format(timeFormatter)
        val endTime = timeWindow.displayEnd?.format(timeFormatter)
        val weekDays = validityWindow.weekDays?.describeWeekDays(context)
        val weekDaysSeparator = context.getString(R.string.ticket_validity_days_separator)

        return when {
            startTime != null && endTime != null -> {
                val appliedEndTime = if (weekDays != null) "$endTime$weekDaysSeparator$weekDays" else endTime
                return context.getString(R.string.ticket_validity_time_window_both_admin, startTime, appliedEndTime)
            }

            startTime != null -> {
                val appliedStartTime = if (weekDays != null) "$startTime$weekDaysSeparator$weekDays" else startTime
                return context.getString(R.string.ticket_validity_time_window_start_time_admin, appliedStartTime)
            }

            endTime != null -> {
                val appliedEndTime = if (weekDays != null) "$endTime$weekDaysSeparator$weekDays" else endTime
                return context.getString(R.string.ticket_validity_time_window_end_time_admin, appliedEndTime)
            }

            else -> null
        }
    }
    return null
}

/**
 * Describe the supplied week days as a user-readable string, which will be `null` if no days or all days
 * are included
 *
 * A single run of consecutive days is shown as a range, anything else as a list of the individual days
 */
fun ValidityWeekDays.describeWeekDays(context: Context): String? {
    val days = getSelectedDays()
    return when {
        days.isEmpty() -> null
        // Seven or more selected days means every day, which needs no description, so null is
        // returned just as for none.
        days.size >= DayOfWeek.entries.size -> {
            null
        }

        else -> {
            // Sorting by DayOfWeekOrder decides which day comes first and last in the range or
            // list.
            days.sortedWith(DayOfWeekOrder()).let { sortedDays ->
                if (sortedDays.size == 1) {
                    sortedDays.first().getDayName(Locale.getDefault())
                } else {
                    // Each entry is a two-element run [first, last]. A day extends the last run
                    // when its DayOfWeek value is one more. MON, TUE, WED gives one run [MON,
                    // WED], while MON, WED, THU gives [MON, MON] and [WED, THU]. SUNDAY (7)
                    // followed by MONDAY (1) never joins a run.
                    sortedDays.fold(mutableListOf<MutableList<DayOfWeek>>()) { acc, day ->
                        val matchingPreviousList = acc.lastOrNull()?.takeIf { previousDays ->
                            previousDays[1].value + 1 == day.value
                        }

                        if (matchingPreviousList != null) {
                            matchingPreviousList[1] = day
                        } else {
                            acc.add(mutableListOf(day, day))
                        }
                        acc
                    }.let { dayWindows ->
                        // All days form one consecutive run, so show it as a range
                        if (dayWindows.size == 1) {
                            context.getString(
                                R.string.ticket_validity_day_separator,
                                sortedDays.first().getDisplayName(
                                    TextStyle.SHORT,
                                    Locale.getDefault()
                                ),
                                sortedDays.last().getDisplayName(
                                    TextStyle.SHORT,
                                    Locale.getDefault()
                                ),
                            )
                        } else {
                            // With more than one run, every day is listed on its own. So MON, WED,
                            // THU shows three short names, not MON plus a WED-THU range.
                            val separator = context.getString(R.string.ticket_validity_multi_day_separator)
                            sortedDays.joinToString(separator) { day ->
                                day.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Determine if the provided [dayOfWeek] and [localTime] are within the time range specified by this
 * [TicketValidityWindow]
 */
fun TicketValidityWindow.isWithinRestriction(
    localTime: LocalTime,
    dayOfWeek: DayOfWeek,
): Boolean {
    // Start and end are exclusive: a time equal to either bound counts as outside the window.
    return when {
        // No start or end time specified, so consider this a single day validity window
        start == null && end == null -> {
            day == dayOfWeek
        }
        // Both a start and an end time. There are two potential types of time window, a "normal"
        // window such as 08:00 - 23:00, or a "cross midnight" one such as 20:00 - 10:00 the next
        // morning, told apart by whether the start time is before the end time
        start != null && end != null -> {
            when (start.isBefore(end)) {
                true -> {
                    // Normal window, so expect the start to be before our checked time and the
                    // end to be after
                    day == dayOfWeek && localTime.isAfter(start) && localTime.isBefore(end)
                }

                // This branch is also reached when start equals end, so such a window runs from
                // start on its day to the same time the next day.
                false -> {
                    // "Crossing midnight" window, the end time applies to the following day
                    if (day == dayOfWeek) {
                        localTime.isAfter(start)
                    } else {
                        // day.plus(1) wraps, so a SUNDAY window carries into MONDAY. A 20:00-10:00
                        // FRIDAY window matches FRIDAY 21:00 and SATURDAY 09:00, but not SATURDAY
                        // 11:00.
                        val nextDayOfWeek = day.plus(1)
                        nextDayOfWeek == dayOfWeek && localTime.isBefore(end)
                    }
                }
            }
        }

        // Only one end of the window is specified. No need to do the more complicated day checks
        // as there's no time span
        start != null && end == null -> {
            day == dayOfWeek && localTime.isAfter(start)
        }

        end != null -> {
            // Start was null but end was not
            day == dayOfWeek && localTime.isBefore(end)
        }

        else -> {
            false
        }
    }
}

/**
 * Days come out in Monday-to-Sunday order with no duplicates. The list is empty when no flag is
 * set.
 */
fun ValidityWeekDays.getSelectedDays(): List<DayOfWeek> {
    return buildList {
        if (monday) add(DayOfWeek.MONDAY)
        if (tuesday) add(DayOfWeek.TUESDAY)
        if (wednesday) add(DayOfWeek.WEDNESDAY)
        if (thursday) add(DayOfWeek.THURSDAY)
        if (friday) add(DayOfWeek.FRIDAY)
        if (saturday) add(DayOfWeek.SATURDAY)
        if (sunday) add(DayOfWeek.SUNDAY)
    }
}

/**
 * Find the first validity restriction of the supplied [ticketModel], any others are ignored
 */
fun findValidityRestriction(ticketModel: TicketModel): RestrictionModel.Validity? {
    return ticketModel.restrictions.filterIsInstance<RestrictionModel.Validity>().firstOrNull()
}

/**
 * Find the next [TicketValidityWindow] of the supplied [validityRestriction] after [currentTime].
 * Returns null if there are no windows or [currentTime] is already within one of them.
 */
fun findActiveWindow(
    validityRestriction: RestrictionModel.Validity, currentTime: ZonedDateTime, timeZoneId: ZoneId,
    useTimeWindow: Boolean
): TicketValidityWindow? {
    // Day and time are read in timeZoneId, not the zone currentTime carries, so both reflect that
    // zone's local day.
    val currentDay = currentTime.withZoneSameInstant(timeZoneId).dayOfWeek
    val localTime = currentTime.withZoneSameInstant(timeZoneId).toLocalTime()
    // Several windows are treated as no window at all, because singleOrNull gives null.
    val ticketValidityWindows = validityRestriction.detail.windows?.singleOrNull()?.let { window ->
        // Should we use the normal validity time window or the alternate time?
        val validityWindows = (window.weekDays?.getSelectedDays() ?: DayOfWeek.entries).map { day ->
            val alternateTimeWindow = window.alternateTime
            // When the chosen time source is null, start and end are null, so each window covers
            // its whole day.
            val timeWindow = window.time
            TicketValidityWindow(
                day = day,
                start = if (useTimeWindow) timeWindow?.start else alternateTimeWindow?.start,
                end = if (useTimeWindow) timeWindow?.end else alternateTimeWindow?.end,
                displayStart = if (useTimeWindow) timeWindow?.displayStart else alternateTimeWindow?.displayStart,
                displayEnd = if (useTimeWindow) timeWindow?.displayEnd else alternateTimeWindow?.displayEnd
            )
        }
        // No selected days gives an empty list. That is turned into null so the first branch below
        // handles it.
        validityWindows.takeIf { it.isNotEmpty() }
    }

    return when {
        // No windows, so there is nothing to find
        ticketValidityWindows == null -> {
            null
        }

        // Already within one of the windows
        ticketValidityWindows.any { ticketTime -> ticketTime.isWithinRestriction(localTime, currentDay) } -> {
            null
        }

        else -> {
            // Prefer a window later today, otherwise the first window on the following days, ending
            // with the current day of next week
            ticketValidityWindows.find { ticketTime ->
                ticketTime.day == currentDay && ticketTime.start?.let { localTime.isBefore(it) } == true
            } ?: run {
                // The sequence yields the seven days after today, the last being today a week on.
                // From WEDNESDAY it yields THURSDAY through the next WEDNESDAY. A window today
                // whose start has passed is only found at that last step.
                val nextWeek = sequence {
                    var day = currentDay.plus(1)
                    repeat(DayOfWeek.entries.size) {
                        yield(day)
                        day = day.plus(1)
                    }
                }
                nextWeek.firstNotNullOfOrNull { day ->
                    ticketValidityWindows.find { ticketTime -> ticketTime.day == day }
                }
            }
        }
    }
}

/**
 * Describe when the supplied [window] next applies relative to [currentTime], or null if [currentTime]
 * is already within it
 */
fun describeRestrictionStatus(
    window: TicketValidityWindow,
    context: Context,
    currentTime: ZonedDateTime,
    timeZoneId: ZoneId
): String? {
    val currentDay = currentTime.withZoneSameInstant(timeZoneId).dayOfWeek
    val localTime = currentTime.withZoneSameInstant(timeZoneId).toLocalTime()
    // Inside the window nothing is shown, so callers get null.
    return if (window.isWithinRestriction(localTime, currentDay)) {
        null
    } else {
        // Order matters: the today-before-start branch must come before the plain today branch,
        // which assumes today's start has passed.
        when {
            // The day is the same as the restriction and the current time is before the start time,
            // so show the start time
            window.day == currentDay && window.start?.let { localTime.isBefore(it) } == true -> {
                // The display start is preferred, and start is only the fallback.
                context.getString(
                    R.string.ticket_validity_rule_status_today_start_at,
                    (window.displayStart ?: window.start)
                        ?.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
                )
            }

            // The restriction next applies tomorrow
            window.day == currentDay.plus(1) -> {
                // plus(1) wraps, so on SUNDAY a MONDAY window counts as tomorrow.
                context.getString(R.string.ticket_validity_rule_status_tomorrow_day)
            }

            // Today's day but already passed, so show the date a week from now
            window.day == currentDay -> {
                // The next use is the same weekday a week on, so a date is shown. On a Wednesday,
                // this is the following Wednesday's date.
                context.getString(
                    R.string.ticket_validity_rule_status_future_day,
                    currentTime.withZoneSameInstant(timeZoneId).plus(ClockAndCurveUtils.days(7))
                        .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                )
            }

            // Some day that isn't today or tomorrow, show the name of the day
            else -> {
                context.getString(
                    R.string.ticket_validity_rule_status_future_day,
                    window.day.getDisplayName(TextStyle.FULL, Locale.getDefault())
                )
            }
        }
    }
}

/**
 * Convert to a [TemporalAmount] so it can be added to a date or time
 */
fun DurationModel.toTemporalAmount(): TemporalAmount {
    // Months and years use calendar arithmetic, so 31 January plus 1 month gives the last day of
    // February.
    return when (unit) {
        DurationUnit.Seconds -> Duration.ofSeconds(value.toLong())
        DurationUnit.Minutes -> Duration.ofMinutes(value.toLong())
        DurationUnit.Hours -> Duration.ofHours(value.toLong())
        DurationUnit.Days -> Period.ofDays(value)
        DurationUnit.Weeks -> Period.ofWeeks(value)
        DurationUnit.Months -> Period.ofMonths(value)
        DurationUnit.Years -> Period.ofYears(value)
    }
}

/**
 * This is built once on first use and shared by all the formatting here.
 */
val timeFormatter: DateTimeFormatter by lazy {
    DateFormatterFactory.forDateFormat(DateFormat.SHORT)
}
