/*
 * Converts a MetadataValue to and from a bare JSON primitive. It delegates to JsonPrimitive's
 * serializer and reuses its descriptor, so values appear as plain strings, numbers, booleans or
 * null.
 */
package app.metadata

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.longOrNull
import metadatavalues.BooleanValue
import metadatavalues.MetadataValue
import metadatavalues.NullValue
import metadatavalues.NumberValue
import metadatavalues.StringValue

public object MetadataValueSerializer : KSerializer<MetadataValue> {

    private val delegate = JsonPrimitive.serializer()
    override val descriptor = delegate.descriptor

    override fun serialize(encoder: Encoder, value: MetadataValue) {
        val element = when (value) {
            is StringValue -> JsonPrimitive(value.value)
            is BooleanValue -> JsonPrimitive(value.value)
            is NumberValue -> JsonPrimitive(value.value)
            is NullValue -> JsonNull
        }
        encoder.encodeSerializableValue(delegate, element)
    }

    override fun deserialize(decoder: Decoder): MetadataValue {
        val element = decoder.decodeSerializableValue(delegate)

        // Order matters here. Quoted values stay strings, even "true" or "12". Unquoted values try
        // boolean, then long, then double, so 42 becomes a long NumberValue and 1.5 a double one.
        // Anything else throws IllegalArgumentException.
        return when {
            element.isString -> StringValue(element.content)
            element is JsonNull -> NullValue
            else -> element.booleanOrNull?.let(::BooleanValue)
                ?: element.longOrNull?.let(::NumberValue)
                ?: element.content.toDoubleOrNull()?.let(::NumberValue)
                ?: throw IllegalArgumentException("Invalid type in metadata")
        }
    }
}
