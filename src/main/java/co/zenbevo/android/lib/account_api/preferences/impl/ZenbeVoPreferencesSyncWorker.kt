/*
 * Runs a preference sync as a WorkManager job: it loads preferences through BackgroundTask, passes
 * them to DispatchingCallback, uploads them with PreferenceUpdateFunction and reports a worker
 * result. The chain runs on the io scheduler and every step shares the same manager instance.
 */
package co.zenbevo.android.lib.account_api.preferences.impl

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable
import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import mappers.AccountSyncMapper
import prefcontract.PreferenceWriter
import app.account.preferences.DispatchingCallback
import app.account.preferences.ErrorMapper
import app.account.preferences.PrefsSyncCallback
import app.config.settings.BackgroundTask

class ZenbeVoPreferencesSyncWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val preferencesManager: PreferenceWriter
) :
    RxWorker(context, workerParams) {

    /**
     * The steps run in order: load, dispatch, upload. Both success callbacks run only after the
     * upload succeeds and are skipped on any error. Errors are mapped by ErrorMapper rather than
     * failing the Single. preferencesManager must be an ZenbeVoPreferencesManager.
     */
    override fun createWork(): Single<ListenableWorker.Result> {
        // This cast runs in createWork itself, before the Single exists, so a ClassCastException
        // here escapes instead of reaching ErrorMapper.
        val manager = preferencesManager as ZenbeVoPreferencesManager
        // fromCallable defers the load until WorkManager subscribes; ignoreElement later discards
        // the uploaded list, and the success result comes from AccountSyncMapper(2).
        return Single.fromCallable(
            BackgroundTask(7, manager) as Callable<List<PreferenceModel>>
        ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .flatMap(
                DispatchingCallback(
                    0,
                    manager
                ) as io.reactivex.rxjava3.functions.Function<List<PreferenceModel>, Single<List<PreferenceModel>>>
            )
            .flatMap(PreferenceUpdateFunction(manager))
            .doOnSuccess(
                PrefsSyncCallback(
                    manager,
                    0
                )
            )
            .doOnSuccess(
                PrefsSyncCallback(
                    manager,
                    1
                )
            ).ignoreElement().toSingle(AccountSyncMapper(2))
            .onErrorResumeNext(ErrorMapper)
    }
}
