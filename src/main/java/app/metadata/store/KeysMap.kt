package app.metadata.store

/** Custom keys kept for a session. */
class KeysMap {
    val keys = HashMap<String, String>()
}
