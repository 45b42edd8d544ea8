/*
 * Runs a favourites sync as a WorkManager job by turning the manager's reported sync state into a
 * job result.
 */
package co.zenbevo.android.lib.favourites_api.impl

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.favourites.FavouritesManager
import io.reactivex.rxjava3.core.Single

internal class ZenbeVoFavouritesWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val manager: FavouritesManager
) : RxWorker(context, workerParameters) {

    override fun createWork(): Single<Result> {
        return manager.observeSyncState()
            .map {
                // True ends the job as done, false asks WorkManager to run it again later, and an
                // error from the stream ends it as failed.
                if (it) Result.success()
                else Result.retry()
            }
            .onErrorReturn { Result.failure() }
    }

}
