package mapping

/**
 * Writes a value as a map of plain values for a store (see app.store.SharedPrefsStore.put), which
 * keeps [version] beside it.
 */
interface MapEncoder {
    /** The format version written with each map. */
    val version: Int

    fun encode(value: Any): Map<String, Any?>
}
