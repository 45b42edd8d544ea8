/*
 * Runs a background WorkManager job that asks the AgencyRefresher to refresh agencies and reports
 * the outcome.
 */
package co.zenbevo.android.lib.agencies_api.impl

import app.agencies.AgencyRefresher
import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import io.reactivex.rxjava3.core.Single

class ZenbeVoAgencyWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    val manager: AgencyRefresher,
) :
    RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        // Any error maps to failure rather than retry, so WorkManager does not reschedule this
        // run.
        return manager.refreshAgencies()
            .toSingle { Result.success() }
            .onErrorReturn { Result.failure() }
    }
}
