package co.zenbevo.android.lib.tickets_api.impl

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import io.reactivex.rxjava3.core.Single
import app.di.definitions.RouteRepositoryImpl

/**
 * Background worker that runs the ticket refresh of [manager] and reports the outcome to WorkManager.
 */
public class ZenbeVoTicketWorker(
    context : Context,
    workerParameters: WorkerParameters,
    manager: RouteRepositoryImpl
) : RxWorker(context, workerParameters) {

    val manager = manager

    /**
     * The emitted value is discarded. Any error from loadTickets becomes Result.failure()
     * rather than a retry.
     */
    override fun createWork(): Single<Result> {
        return manager.loadTickets()
            .map { Result.success() }
            .onErrorReturn { Result.failure() }
    }


}
