/*
 * Writes a ZonedDateTime with one ISO formatter and reads it with a wider one, so the written text
 * always parses back.
 */
package app.serial

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A ZonedDateTime as an ISO-8601 string: written with its offset, read with an offset or a zone id. */
object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("app.serial.ZonedDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ZonedDateTime) {
        // Only the offset is written, so a time in Europe/London comes back with the fixed zone
        // +01:00: the instant is equal, but equals() on the two values is false.
        encoder.encodeString(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
    }

    /**
     * This formatter also accepts a bracketed region id after the offset, and when one is present
     * it becomes the zone.
     */
    override fun deserialize(decoder: Decoder): ZonedDateTime =
        ZonedDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_ZONED_DATE_TIME)
}
