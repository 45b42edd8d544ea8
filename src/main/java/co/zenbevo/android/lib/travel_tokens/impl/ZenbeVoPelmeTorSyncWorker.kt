package co.zenbevo.android.lib.travel_tokens.impl

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import io.reactivex.rxjava3.core.Single
import travel.tokens.api.TravelTokensConfig

/**
 * The periodic travel token sync ("travel_tokens" work): reloads the token list through
 * [repository] and reports the outcome to WorkManager.
 */
class ZenbeVoPelmeTorSyncWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val repository: TravelTokensConfig,
) : RxWorker(context, workerParameters) {

    /** The loaded list is discarded; an error becomes Result.failure() rather than a retry. */
    override fun createWork(): Single<Result> {
        return repository.loadTokenList()
            .map { Result.success() }
            .onErrorReturn { Result.failure() }
    }
}
