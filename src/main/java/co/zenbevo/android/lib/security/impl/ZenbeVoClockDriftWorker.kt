package co.zenbevo.android.lib.security.impl

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import notifications.NotificationFeatureType
import app.settings.AppSettings as ClientConfig
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A [RxWorker] which allows the task of determining Clock Drift to be scheduled
 */
class ZenbeVoClockDriftWorker
internal constructor(
        context: Context,
        workerParams: WorkerParameters,
        private val tamperManager: NotificationFeatureType,
        private val clientConfig: ClientConfig
) : RxWorker(context, workerParams) {

    // Any successful fetch gives success and any error gives retry, so WorkManager reschedules
    // failed drift checks.
    override fun createWork(): Single<Result> {
        // Throws ClassCastException unless the injected manager is an ZenbeVoTamperManager.
        return (tamperManager as ZenbeVoTamperManager).clockDriftManager
                .fetchTime()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    Result.success()
                }
                .onErrorReturn {
                    Result.retry()
                }
    }
}
