package app.clockdrift.scan

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import co.zenbevo.android.lib.security.impl.SecurityManager
import java.util.concurrent.TimeUnit

/** The unique name the clock drift worker runs under, so starting it again replaces no running one. */
const val CLOCK_DRIFT_WORK_NAME = "clock_drift_worker"

/** Runs worker [W] every [interval] [unit] under [CLOCK_DRIFT_WORK_NAME], keeping one already scheduled. */
inline fun <reified W : ListenableWorker> SecurityManager.startWork(interval: Long, unit: TimeUnit) {
    val request = PeriodicWorkRequest.Builder(W::class.java, interval, unit).build()
    WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork(CLOCK_DRIFT_WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
}

/** Cancels the clock drift worker started by [startWork]. */
fun SecurityManager.stopWork() {
    WorkManager.getInstance(context).cancelUniqueWork(CLOCK_DRIFT_WORK_NAME)
}
