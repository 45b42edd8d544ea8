package app.clockdrift.scan

import java.time.ZonedDateTime

data class ScanData(
    val ticketId: String,
    val ticketTag: String,
    val date: ZonedDateTime
) {
    // Two scans are equal when ticket id and tag match; the date is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScanData

        if (ticketId != other.ticketId) return false
        if (ticketTag != other.ticketTag) return false

        return true
    }

    /**
     * Hash uses only ticket id and tag, matching equals, so scans differing only in date hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = ticketId.hashCode()
        result = 31 * result + ticketTag.hashCode()
        return result
    }

    companion object
}
