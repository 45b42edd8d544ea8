package analytics

/** The current session: [k] ends it at an elapsed time; [Y] is its timer. */
class SessionTracker(val Y: SessionTimer) {
    /** Elapsed time (ms) the session last ended at. */
    var endedAt: Long = -1

    fun k(elapsed: Long, persist: Boolean, forced: Boolean) {
        endedAt = elapsed
    }
}
