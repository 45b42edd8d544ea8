// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

/** Work run on its own thread; [kind] 3 registers the pending triggers of [target]. */
class BackgroundJob(val kind: Int) : Runnable {
    var target: Any? = null

    override fun run() {
        when (kind) {
            3 -> (target as TriggerRegistrar).registerPending()
        }
    }
}
