/*
 * Passes its three arguments unchanged to WorkManager's Schedulers.schedule, adding no checks or
 * state.
 */
package work

import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase

/** Hands eligible work to WorkManager's schedulers. */
public object WorkSchedulers {
    /**
     * Java callers reach it as WorkSchedulers.schedule.
     */
    @JvmStatic
    public fun schedule(configuration: Configuration, workDatabase: WorkDatabase, schedulers: List<Scheduler>) {
        Schedulers.schedule(configuration, workDatabase, schedulers)
    }
}
