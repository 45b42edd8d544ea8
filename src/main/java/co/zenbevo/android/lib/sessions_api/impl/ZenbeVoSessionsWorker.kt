/*
 * WorkManager job that refreshes the one session type named by its WORKER_SESSION_TYPE input. For
 * a type the manager has started, it succeeds from the cached list unless hasFewUpcoming reports
 * it running low. Otherwise it fetches through the manager and maps the response or error to a
 * Result. Types not started go through a BackgroundTask callable instead.
 */
package co.zenbevo.android.lib.sessions_api.impl

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.sessions_api.models.SessionListModel

import app.contracts.ArrivalSettings

import errors.ErrorResultMapper

import app.sessions.cache.ObservableGate
import app.tickets2.TaskDispatcher

import androidx.work.ListenableWorker.Result.Failure
import androidx.work.ListenableWorker.Result.Success

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn

import java.time.Clock

import session.SessionListConverter

import sessionsapi.SessionsManager

import app.store.StoreRegistry

import app.config.settings.BackgroundTask

class ZenbeVoSessionsWorker(
	val context: Context, val workerParams: WorkerParameters,
	val sessionsManager: SessionsManager, val storeManager: ArrivalSettings,
	val clock: Clock
) : RxWorker(context, workerParams) {

	override fun createWork(): Single<Result> {
		var retVal: Single<Result>

		when (val type = inputData.getString("WORKER_SESSION_TYPE")) {
			null -> {
				// Without a type there is nothing to refresh, so the job fails at once without
				// retry.
				retVal = Single.just<Result>(Failure())
			}
			else -> {
				// The cast ties this worker to ZenbeVoSessionsManager; any other
				// SessionsManager throws ClassCastException.
				with(sessionsManager as ZenbeVoSessionsManager) {
					if (type in activeTypes) {
						val cached = (storeProvider as StoreRegistry).getStore(StoreType.USER).get(
							"${type}_session_list_model", SessionListConverter
						) as SessionListModel?

						// A cached list that still has enough upcoming sessions needs no refresh
						retVal = if (cached != null && !cached.hasFewUpcoming(this@ZenbeVoSessionsWorker.clock)) {
							// For example, three cached sessions with two still valid are not few,
							// so this succeeds with no network call.
							Single.just<Result>(Success())
						} else {
							// SingleOnErrorReturn turns a fetch error into the Result from
							// ErrorResultMapper instead of failing the Single.
							SingleOnErrorReturn<Result>(
								fetchSession(sessionApi, type).map(TaskDispatcher(this@ZenbeVoSessionsWorker, 26, type) as Function<Any, Result>),
								ErrorResultMapper(6), null
							)
						}
					} else {
						when (type) {
							else -> {
								// Its result is observed on the main thread, then CONVERT_CHECK
								// maps it to a Result.
								retVal = SingleFromCallable(BackgroundTask(
									16, this@ZenbeVoSessionsWorker
								)).observeOn(AndroidSchedulers.mainThread()).map(ObservableGate.CONVERT_CHECK as Function<Any?, Result>)
							}
						}
					}
				}
			}
		}

		return retVal
	}
}
