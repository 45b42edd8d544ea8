package mapping

/** Reads an item back from a stored map written in the given format version; null when it can't. */
interface Deserializer<out T> {
    val version: Int

    fun fromMap(version: Int, map: Map<String, Any?>): T?
}
