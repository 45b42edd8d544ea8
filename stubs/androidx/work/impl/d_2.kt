package androidx.work.impl

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao

/*
 * Stand-in for WorkManager's WorkerWrapper as the merged code in app/background/MultiTaskCallable (case 3) names it
 * (minified d): the served WorkerWrapper keeps these members private. Holds only the members that code calls, on the
 * served WorkDatabase and its DAOs.
 */
class d_2(
    @JvmField val a: Spec,
    @JvmField val i: Database,
    @JvmField val k: Dependencies,
    @JvmField val m: String,
) {
    @JvmField
    val c: String = a.spec.id

    @JvmField
    val j: SpecDao = SpecDao(i.database.workSpecDao())

    /** Puts the work back to ENQUEUED to run again, recording why it stopped. */
    fun b(reason: Int) {
        i.database.runInTransaction {
            j.setState(WorkInfo.State.ENQUEUED, c)
            j.setLastEnqueueTime(System.currentTimeMillis(), c)
            j.dao.resetWorkSpecNextScheduleTimeOverride(c, a.spec.nextScheduleTimeOverrideGeneration)
            j.setScheduleRequestedAt(-1L, c)
            j.setStopReason(reason, c)
        }
    }

    /** Starts the next period of periodic work. */
    fun c() {
        i.database.runInTransaction {
            j.setLastEnqueueTime(System.currentTimeMillis(), c)
            j.setState(WorkInfo.State.ENQUEUED, c)
            j.dao.resetWorkSpecRunAttemptCount(c)
            j.dao.resetWorkSpecNextScheduleTimeOverride(c, a.spec.nextScheduleTimeOverrideGeneration)
            j.dao.incrementPeriodCount(c)
            j.setScheduleRequestedAt(-1L, c)
        }
    }

    /** Fails the work and every work depending on it, keeping the failure's output on the work. */
    fun d(result: ListenableWorker.Result) {
        val ids = ArrayDeque(listOf(c))
        while (ids.isNotEmpty()) {
            val id = ids.removeLast()
            if (j.getState(id) != WorkInfo.State.CANCELLED) j.setState(WorkInfo.State.FAILED, id)
            ids.addAll(k.getDependentWorkIds(id))
        }
        j.setOutput(c, (result as? ListenableWorker.Result.Failure)?.outputData ?: Data.EMPTY)
    }

    /** The work's spec, with its periodic check called as the merged code calls it. */
    class Spec(@JvmField val spec: WorkSpec) {
        fun isPeriodic(): Boolean = spec.isPeriodic
    }

    /** The work database, with its progress table as the merged code reaches it. */
    class Database(@JvmField val database: WorkDatabase) {
        fun v() = database.workProgressDao()
    }

    /** The dependency table's queries over their database. */
    class Dependencies(@JvmField val database: WorkDatabase) {
        fun getDependentWorkIds(id: String): List<String> = database.dependencyDao().getDependentWorkIds(id)
    }

    /** The work spec table with its arguments in the order the merged code passes them. */
    class SpecDao(@JvmField val dao: WorkSpecDao) {
        fun getState(id: String): WorkInfo.State? = dao.getState(id)
        fun setState(state: WorkInfo.State, id: String) = dao.setState(state, id)
        fun setOutput(id: String, output: Data) = dao.setOutput(id, output)
        fun setLastEnqueueTime(time: Long, id: String) = dao.setLastEnqueueTime(id, time)
        fun setStopReason(reason: Int, id: String) = dao.setStopReason(id, reason)
        fun setScheduleRequestedAt(time: Long, id: String) = dao.markWorkSpecScheduled(id, time)
    }
}
