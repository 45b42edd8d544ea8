package app.updates

/** Posts an update of [scheduler]; [app.disruptions.TaskRunner] kind 27 runs it. */
class UpdateTrigger(val scheduler: Scheduler) {
    /** Runs [action] on update, recording whether a run is pending. */
    class Scheduler(private val action: Runnable) {
        var pending = false

        fun update() {
            action.run()
        }
    }
}
