package co.zenbevo.android.lib.reservations_api.impl

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.logging.Logger2
import io.reactivex.rxjava3.core.Single

/**
 * The periodic background refresh of the reservations (ReservationsRefreshWorker schedules it):
 * fetches and stores the list; a failed fetch fails this run, and the next period tries again.
 */
class ZenbeVoReservationsWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val repository: ReservationsRepository
) : RxWorker(context, workerParameters) {

    override fun createWork(): Single<Result> =
        repository.loadReservations()
            .map<Result> {
                Logger2.debug(this, { "Reservations refreshed successfully!" })
                Result.success()
            }
            .onErrorReturn { Result.failure() }
}
