package storage

/**
 * Reads a stored item back from its map form, knowing the version it was written with.
 */
interface MapReader {
    val version: Int

    /** Null when the version or the map is not understood. */
    fun fromMap(storedVersion: Int, map: Map<String, Any?>): Any?
}
