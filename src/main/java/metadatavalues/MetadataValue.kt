package metadatavalues

import app.metadata.MetadataValueSerializer
import kotlinx.serialization.Serializable

/**
 * A value of an event's metadata map: a string, a boolean, a number or null. Stored as a plain
 * JSON primitive.
 */
@Serializable(with = MetadataValueSerializer::class)
sealed class MetadataValue

data class StringValue(val value: String) : MetadataValue()

data class BooleanValue(val value: Boolean) : MetadataValue()

data class NumberValue(val value: Number) : MetadataValue()

object NullValue : MetadataValue()
