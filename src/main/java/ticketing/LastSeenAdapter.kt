package ticketing

import app.tickets2.LastSeen
import mapping.Deserializer
import mapping.MapEncoder

/**
 * Stores a [LastSeen] in the GLOBAL store (key "last_seen_model"); only the version 0 layout is
 * read, any other gives null.
 */
object LastSeenAdapter : Deserializer, MapEncoder {
    override val version: Int
        get() = 0

    override fun decode(version: Int, map: Map<String, Any?>): LastSeen? {
        if (version != 0) return null
        val id = map["id"]?.toString() ?: return null
        val timestamp = (map["timestamp"] as? Number)?.toLong() ?: return null
        return LastSeen(id, timestamp)
    }

    override fun encode(value: Any): Map<String, Any?> {
        val lastSeen = value as LastSeen
        return mapOf("id" to lastSeen.id, "timestamp" to lastSeen.timestamp)
    }
}
