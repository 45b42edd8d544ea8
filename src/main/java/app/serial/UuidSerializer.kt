/*
 * Turns a UUID into its string on writing and back through UUID.fromString on reading.
 */
package app.serial

import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A UUID as its standard 36-character string. */
object UuidSerializer : KSerializer<UUID> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("app.serial.UUID", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: UUID) {
        // toString always writes lowercase hex digits in the 8-4-4-4-12 grouping.
        encoder.encodeString(value.toString())
    }

    /**
     * Malformed text throws IllegalArgumentException; uppercase hex is accepted.
     */
    override fun deserialize(decoder: Decoder): UUID = UUID.fromString(decoder.decodeString())
}
