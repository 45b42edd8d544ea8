package app.util2

import android.content.Context
import app.settings.AppSettings
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import travel.ticketless.app.R

/**
 * Format a time in its own zone
 */
internal fun ZonedDateTime.formatInZone(config: AppSettings, context: Context): String =
    format(
        DateTimeFormatter.ofPattern(
            context.getString(R.string.ticketless_date_format_long),
            config.locale
        ).withZone(zone)
    )
