/*
 * Converts lists of ScanData to and from a map holding them under the key list, writing each date
 * as ISO offset date-time text. Only version 0 is decoded. Any other version, a missing list, or
 * an entry without ticket_id, ticket_tag or date makes decode return null for the whole list.
 */
package app.clockdrift.scan

import mapping.Deserializer
import mapping.MapEncoder
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

object ScanDataCodec : MapEncoder, Deserializer {
    override val version: Int
        get() = 0

    override fun encode(item: Any): Map<String, Any> {
        return mapOf(
        "list" to (item as List<ScanData>).map {
            mapOf(
                "ticket_id" to it.ticketId,
                "ticket_tag" to it.ticketTag,
                "date" to it.date.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            )
        })
    }

    override fun decode(version: Int, map: Map<String, Any?>): Any? {
        if (version != 0) return null

        val data = map["list"] as? List<*> ?: return null
        return data.map {
            it as Map<*, *>
            // map is inline, so each return null here leaves decode itself; a non-map entry throws
            // ClassCastException at the line above instead.
            ScanData(
                it["ticket_id"]?.toString() ?: return null,
                it["ticket_tag"]?.toString() ?: return null,
                it["date"]?.toString()?.let { d -> parseDate(d) } ?: return null
            )
        }
    }

    /**
     * Text with no offset is parsed as LocalDateTime in the system default zone; if that also
     * fails, DateTimeParseException escapes decode.
     */
    private fun parseDate(date: String): ZonedDateTime = try {
        ZonedDateTime.parse(date, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    } catch (e: DateTimeParseException) {
        LocalDateTime.parse(date).atZone(ZoneId.systemDefault())
    }

}
