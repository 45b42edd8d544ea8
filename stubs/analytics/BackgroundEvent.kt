// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

/** The app went to the background at [timestamp] (wall clock) / [elapsed] (since boot); [source] saw it. */
class BackgroundEvent(val source: Source, val elapsed: Long, val timestamp: Long) {
    /** What reports app lifecycle events, with the [tracker] they go to. */
    class Source(val tracker: LifecycleTracker)
}
