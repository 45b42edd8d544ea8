/*
 * RxWorker that runs a syncer refresh and maps its output to a work Result.
 */
package co.zenbevo.android.lib.alerts.impl

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import alertsapi.AlertsSyncer
import app.alerts2.AlertMappers

internal class ZenbeVoAlertsWorker(
    private val manager: AlertsSyncer,
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams) {

    override fun createWork() = manager.refresh()
        .map(AlertMappers.UNKNOWN_TYPE_FILTER)
        .onErrorReturn { Result.failure() }
}
