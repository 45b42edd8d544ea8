package mapping

/**
 * Reads a value back from a stored map written in the given format version (see
 * app.store.SharedPrefsStore.get); null when it can't.
 */
interface Deserializer {
    fun decode(version: Int, map: Map<String, Any?>): Any?
}
