package co.zenbevo.android.lib.sessions_api.impl

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.sessions_api.models.SessionListModel

import app.contracts.ArrivalSettings

import errors.ErrorResultMapper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn

import java.time.Clock

import mappers.ResultMapper

import session.SessionListConverter

import sessionsapi.SessionsManager

import sessionsdata.SessionFunctions

import app.store.StoreRegistry

import app.config.settings.BackgroundTask

import workresults.FailureResult
import workresults.SuccessResult

class ZenbeVoSessionsWorker(
	val context: Context, val workerParams: WorkerParameters,
	val sessionsManager: SessionsManager, val storeManager: ArrivalSettings,
	val clock: Clock
) : RxWorker(context, workerParams) {

	override fun createWork(): Single<Result> {
		var retVal: Single<Result>

		// Without a session type in the input data there is nothing to refresh, so the work fails.
		when (val type = inputData.getString("WORKER_SESSION_TYPE")) {
			null -> {
				retVal = Single.d(FailureResult())
			}
			else -> {
				// The cast ties this worker to ZenbeVoSessionsManager; any other
				// SessionsManager throws ClassCastException.
				with(sessionsManager as ZenbeVoSessionsManager) {
					// Only types registered by startSession are refreshed from cache or network;
					// any other type runs BackgroundTask instead.
					if (type in activeTypes) {
						// This key must match the one publishState writes,
						// "<type>_session_list_model" in the USER store.
						val cached = (storeProvider as StoreRegistry)[StoreType.USER].get<SessionListModel>(
							"${type}_session_list_model", SessionListConverter.instance
						)

						// A cached list that still has enough upcoming sessions needs no refresh
						retVal = if (cached != null && !cached.hasFewUpcoming(this@ZenbeVoSessionsWorker.clock)) {
							Single.d(SuccessResult())
						} else {
							// A failed fetch becomes a result from ErrorResultMapper rather than
							// an error from the Single.
							SingleOnErrorReturn<Result>(
								fetchSession(sessionApi, type).e(ResultMapper(this@ZenbeVoSessionsWorker, 26, type)),
								ErrorResultMapper(6), null
							)
						}
					} else {
						when (type) {
							else -> {
								retVal = SingleFromCallable(BackgroundTask(
									16, this@ZenbeVoSessionsWorker
								)).i(AndroidSchedulers.a()).e(SessionFunctions.WORK_RESULT_MAPPER)
							}
						}
					}
				}
			}
		}

		return retVal
	}
}
