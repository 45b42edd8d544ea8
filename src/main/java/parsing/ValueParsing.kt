package parsing

import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.util.UUID

/** The ISO date-time this text holds, or null when it holds none. */
fun String.parseDateTime(): ZonedDateTime? = try {
    ZonedDateTime.parse(this)
} catch (e: DateTimeParseException) {
    null
}

/** The UUID this text holds, or null when it holds none. */
fun String.parseUuid(): UUID? = try {
    UUID.fromString(this)
} catch (e: IllegalArgumentException) {
    null
}
