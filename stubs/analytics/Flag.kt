// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

/** A measurement setting named [name]; [value] gives the override when there is one, else [default]. */
class Flag<T>(val name: String, private val default: T) {
    fun value(override: T?): T = override ?: default
}
