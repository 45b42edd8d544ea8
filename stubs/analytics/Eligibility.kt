// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

/** Whether the app may register measurement triggers: state 1 is eligible, 0 not (yet). */
class Eligibility(host: ArrivalViewModel) : AnalyticsComponent(host) {
    @Volatile
    var state: Long = 0L

    fun eligibilityState(): Long = state
}
