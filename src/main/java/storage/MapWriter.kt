package storage

/**
 * Writes an item as a map of plain values, tagged with [version].
 */
interface MapWriter {
    val version: Int

    fun toMap(item: Any?): Map<String, Any?>
}
