/*
 * One entry in the start-date picker: its display text, flags and date.
 */
package app.billing

import java.time.ZonedDateTime

data class DatePickerItem(
    val day: String,
    val date: String,
    val month: String,
    val selected: Boolean,
    val enabled: Boolean,
    val representedDate: ZonedDateTime
)
