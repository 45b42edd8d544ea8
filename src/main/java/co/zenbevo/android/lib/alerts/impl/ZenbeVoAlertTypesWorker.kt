package co.zenbevo.android.lib.alerts.impl

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import io.reactivex.rxjava3.core.Single
import managers.AlertTypesManager
import app.alerts2.AlertMapper

internal class ZenbeVoAlertTypesWorker(
    private val manager: AlertTypesManager,
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        // Any error becomes Result.failure(), so the Single never errors and WorkManager does not
        // schedule a retry.
        return manager.refreshAlertTypes()
            .map(AlertMapper.EMPTY_MAPPER)
            .onErrorReturn { Result.failure() }
    }
}
