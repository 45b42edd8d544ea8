package validation

import java.time.ZonedDateTime

/**
 * One visual validation token of a ticket: the [glyph] to show and the time it gives way to the
 * next one ([validUntil]).
 */
data class ValidationResult(val glyph: String, val validUntil: ZonedDateTime)
