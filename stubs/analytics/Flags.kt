// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

/** The measurement settings the analytics components read. */
object Flags {
    /** On: a session is ended before its timer is cancelled when the app goes to the background. */
    @JvmField
    val sessionOrderFlag = Flag("measurement.session.end_before_timer_cancel", false)

    /** On: the measurement service is told when the app goes to the background. */
    @JvmField
    val backgroundNotifyFlag = Flag("measurement.service.notify_on_background", false)

    /** How long (ms) a stored trigger URI is kept; 0 turns the cleanup off. */
    @JvmField
    val triggerUriMaxAge = Flag("measurement.trigger_uri.max_age_millis", 0L)
}
