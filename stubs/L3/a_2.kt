// Stand-in for WorkManager's DelayedWorkTracker (the served one keeps its tag and scheduler package-private), whose
// posted step the merged code in app/alerts/mapping/MeasurementTask.kt runs (kind 2): a hands a work spec to the
// immediate scheduler.
package L3

import androidx.work.Logger
import androidx.work.impl.Scheduler
import androidx.work.impl.model.WorkSpec

class a_2(scheduler: Scheduler) {
    @JvmField
    val a = Immediate(scheduler)

    class Immediate(private val scheduler: Scheduler) {
        fun e(workSpec: WorkSpec) = scheduler.schedule(workSpec)
    }

    companion object {
        @JvmField
        val e: String = Logger.tagWithPrefix("DelayedWorkTracker")
    }
}
