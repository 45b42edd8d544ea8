/*
 * Holds one day's ticket times: a start and end plus a separate display start and end, any of
 * which may be null. equals compares all five fields. hashCode combines the same fields with
 * factor 31 and counts null as 0, so equal windows hash alike. toString lists every field.
 */
package app.ticket.display

import java.time.DayOfWeek
import java.time.LocalTime

class TicketValidityWindow(
    val day: DayOfWeek,
    val start: LocalTime?,
    val end: LocalTime?,
    val displayStart: LocalTime?,
    val displayEnd: LocalTime?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TicketValidityWindow) {
            return false
        }
        if (this.day != other.day) {
            return false
        }
        if (start != other.start) {
            return false
        }
        if (end != other.end) {
            return false
        }
        if (displayStart != other.displayStart) {
            return false
        }
        if (displayEnd != other.displayEnd) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var i = day.hashCode()
        i = i * 31 + (start?.hashCode() ?: 0)
        i = i * 31 + (end?.hashCode() ?: 0)
        i = i * 31 + (displayStart?.hashCode() ?: 0)
        i = i * 31 + (displayEnd?.hashCode() ?: 0)
        return i
    }

    override fun toString(): String {
        return "TicketValidityWindow(day=$day, start=$start, end=$end, displayStart=$displayStart, displayEnd=$displayEnd)"
    }
}
