package analytics

/** The app went to the background at [timestamp] (wall clock) / [elapsed] (since boot); [source] saw it. */
class BackgroundEvent(val source: Source, val elapsed: Long, val timestamp: Long) {
    /** What reports app lifecycle events, with the [tracker] they go to. */
    class Source(val tracker: LifecycleTracker)
}
