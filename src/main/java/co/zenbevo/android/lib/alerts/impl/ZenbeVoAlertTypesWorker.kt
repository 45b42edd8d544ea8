/*
 * RxWorker that fetches alert types through the syncer and maps the emitted value to a work
 * Result.
 */
package co.zenbevo.android.lib.alerts.impl

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import io.reactivex.rxjava3.core.Single
import alertsapi.AlertsSyncer
import app.alerts2.AlertMappers

internal class ZenbeVoAlertTypesWorker(
    private val manager: AlertsSyncer,
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        return manager.types()
            .map(AlertMappers.EMPTY_MAPPER)
            .onErrorReturn { Result.failure() }
    }
}
