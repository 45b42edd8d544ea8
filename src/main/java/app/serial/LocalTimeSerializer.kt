/*
 * Writes a LocalTime as its toString text and reads it back with LocalTime.parse.
 */
package app.serial

import java.time.LocalTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A LocalTime in ISO form, e.g. "09:30" or "09:30:00". */
object LocalTimeSerializer : KSerializer<LocalTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("app.serial.LocalTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalTime) {
        // toString drops zero seconds: 09:30:00 is written "09:30", and 09:30:05.5 becomes
        // "09:30:05.500".
        encoder.encodeString(value.toString())
    }

    /**
     * Parsing throws DateTimeParseException for other shapes, e.g. "9:30" without the leading
     * zero.
     */
    override fun deserialize(decoder: Decoder): LocalTime = LocalTime.parse(decoder.decodeString())
}
