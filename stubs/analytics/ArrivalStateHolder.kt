// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

/** Holds the measurement service's start state for the components that read it. */
class ArrivalStateHolder {
    var state: Any? = null
}
