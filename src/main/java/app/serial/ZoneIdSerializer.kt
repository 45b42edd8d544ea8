/*
 * Writes a ZoneId as its id string and reads it back with ZoneId.of.
 */
package app.serial

import java.time.ZoneId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A ZoneId as its id, e.g. "Europe/London". */
object ZoneIdSerializer : KSerializer<ZoneId> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("app.serial.ZoneId", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ZoneId) {
        // Region ids such as "Europe/London" and offset ids such as "+01:00" are both written as
        // they stand.
        encoder.encodeString(value.id)
    }

    /**
     * Unknown or malformed ids throw DateTimeException.
     */
    override fun deserialize(decoder: Decoder): ZoneId = ZoneId.of(decoder.decodeString())
}
