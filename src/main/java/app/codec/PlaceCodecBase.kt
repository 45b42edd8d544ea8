package app.codec

import mapping.Deserializer
import mapping.MapEncoder

/**
 * A value kept in a store as its JSON text under one key, "json_object", the key the search history entries
 * (SearchHistoryListConverter) hand their stop or place decoders ([app.trips2.TripDataSerializer]):
 * subclasses give the format [version] and the text form both ways. Decoding gives null for a map
 * written in another format version or holding no text.
 */
abstract class PlaceCodecBase : MapEncoder, Deserializer {
    abstract fun serialize(item: Any): String

    abstract fun deserialize(payload: String): Any?

    override fun encode(value: Any): Map<String, Any?> = mapOf(KEY to serialize(value))

    override fun decode(version: Int, map: Map<String, Any?>): Any? {
        if (version != this.version) return null
        val text = map[KEY] as? String ?: return null
        return deserialize(text)
    }

    private companion object {
        const val KEY = "json_object"
    }
}
