package mapping

/** Writes an item as a map of plain values, to be stored under [version]. */
interface MapEncoder<in T> {
    /** The format version written with each map. */
    val version: Int

    fun toMap(item: T): Map<String, Any?>
}
