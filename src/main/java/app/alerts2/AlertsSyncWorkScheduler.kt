package app.alerts2

import alertsapi.AlertTypesSyncScheduler
import alertsapi.AlertsSyncScheduler
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkManager
import app.contracts.ArrivalSettings
import app.media.AbstractDelegate
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Schedules one of the alert repository's periodic downloads ([worker], on a connected network) under the unique work
 * name [workName], which is also its tag: "alerts" and "alert_types", the tags the alerts module cancels when alerts
 * are off. The alerts config carries no interval, so the caller gives it in hours.
 */
class AlertsSyncWorkScheduler(
    val context: Context,
    settings: ArrivalSettings,
    override val workName: String,
    private val worker: KClass<out ListenableWorker>,
    override val repeatInterval: Long,
) : AbstractDelegate(3, settings), AlertsSyncScheduler, AlertTypesSyncScheduler {

    override val timeUnit: TimeUnit
        get() = TimeUnit.HOURS

    override val initialData: Pair<Int, Constraints> =
        Pair(0, Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())

    /** Enqueues the work, unless the request scheduled before is unchanged. */
    override fun schedule() {
        buildWorkRequest(worker, null)?.let { request ->
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.UPDATE, request)
        }
    }
}
