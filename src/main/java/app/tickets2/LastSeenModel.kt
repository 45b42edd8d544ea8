package app.tickets2

/**
 * Stored through ResultMapper as string "id" and "timestamp" map entries.
 */
data class LastSeenModel(val id: String, val timestamp: Long) {
    companion object
}
