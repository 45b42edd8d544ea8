// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

/** The worker thread side of the measurement code; calls check they are on it. */
class Worker(host: ArrivalViewModel) : AnalyticsComponent(host)
