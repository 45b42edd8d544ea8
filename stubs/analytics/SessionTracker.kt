// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

/** The current session: [k] ends it at an elapsed time; [Y] is its timer. */
class SessionTracker(val Y: SessionTimer) {
    /** Elapsed time (ms) the session last ended at. */
    var endedAt: Long = -1

    fun k(elapsed: Long, persist: Boolean, forced: Boolean) {
        endedAt = elapsed
    }
}
