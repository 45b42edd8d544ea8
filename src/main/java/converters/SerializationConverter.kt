package converters

import kotlinx.serialization.KSerializer
import kotlinx.serialization.StringFormat

/** Reads and writes bodies as text in [format] (JSON). */
class SerializationConverter(val format: StringFormat)

/** Decodes [text] with [serializer]. */
fun StringFormat.decode(text: String, serializer: KSerializer<*>): Any? = decodeFromString(serializer, text)
