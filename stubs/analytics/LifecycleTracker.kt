// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

/** Follows the app going to the foreground and background for measurement ([BackgroundEvent]). */
class LifecycleTracker(host: ArrivalViewModel, val sessionTracker: SessionTracker) : AnalyticsComponent(host) {
    @Volatile
    var inBackground: Boolean = false

    fun prefs(): PersistedState = host.prefs

    fun triggerRegistrar(): TriggerRegistrar = host.triggerRegistrar
}
