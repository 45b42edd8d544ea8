package co.zenbevo.android.lib.sessions_api.impl

import account.AccountProvider

import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.sessions_api.models.SessionListModel

import com.google.android.gms.internal.measurement.w_2

import consumers.AccountConsumer

import app.contracts.ContractBase

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.time.Clock
import java.util.concurrent.Semaphore

import services.LoggingService

import session.SessionListConverter

import sessionsapi.SessionListener
import sessionsapi.SessionSpec
import sessionsapi.SessionsManager
import sessionsapi.TicketStore

import sessionsdata.SessionFunctions
import sessionsdata.SessionStore

import state.AlertsLoading
import state.Outcome

import app.store.StoreRegistry

import app.config.settings.BackgroundTask

@Suppress("FunctionName")
class ZenbeVoSessionsManager(
	val accountSource: AccountProvider, val storeProvider: ContractBase,
	val sessionApi: SessionStore, val listener: SessionListener, val clock: Clock
) : TicketStore, SessionsManager {
	val disposables = CompositeDisposable()
	/**
	 * Emits the outcome map keyed by session type, as built by publishState.
	 */
	val stateSubject = BehaviorSubject.J(emptyMap<String, Outcome>())
	/**
	 * Types passed to startSession; the worker refreshes only these.
	 */
	val activeTypes = mutableSetOf<String>()
	/**
	 * One permit; SessionInitRelease releases it when startSession's initialization completes.
	 */
	val initLock = Semaphore(1)

	init {
		with(accountSource as AccountApiClient) {
			observeAccount().o(SessionFunctions.NOT_AUTHORISED_CHECK).subscribeOn(Schedulers.io())
				.subscribe(AccountConsumer(8, this@ZenbeVoSessionsManager))
		}
	}

	override fun observeSessionState(spec: SessionSpec): ObservableDistinctUntilChanged<Outcome> {
		return with(accountSource as AccountApiClient) {
			observeAccount().observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
				.B(SessionFunctions.AUTHORISED_CHECK).B(w_2(this@ZenbeVoSessionsManager, 24, spec))
				.v(SessionStateMapper(this@ZenbeVoSessionsManager, spec)).l()
		}
	}

	/**
	 * Runs the fetch with the account's credentials; the worker calls this when the cached list is
	 * missing or has few upcoming sessions.
	 */
	fun fetchSession(store: SessionStore, type: String): SingleSubscribeOn<Any> = with(
			accountSource as AccountApiClient
	) {
			withCredentials(SessionFetch(store, type)).observeOn(Schedulers.io())
			.subscribeOn(Schedulers.io())
	}

	override fun startSession(spec: SessionSpec) {
		with(spec) {
			// The type is registered before initialization runs, so a worker started meanwhile
			// already treats it as active.
			activeTypes.add(type)
			val getApiState = SingleFromCallable(BackgroundTask(
					15, this@ZenbeVoSessionsManager
			)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

			val initializeRequest = LoggingService(this, 23, this@ZenbeVoSessionsManager)

			val initialization = SingleFlatMapCompletable(getApiState, initializeRequest)
			// Tracked in disposables; on completion SessionInitRelease releases initLock.
			disposables.b(initialization.subscribeBy(onComplete = SessionInitRelease(this@ZenbeVoSessionsManager)))
		}
	}

	override fun publishState(
		map: MutableMap<String, Outcome>, outcome: Outcome, type: String, always: Boolean
	) {
		// Only an AlertsLoading outcome, and only with always set, is cached; other outcomes
		// update the emitted state alone.
		if (outcome is AlertsLoading && always) {
			(storeProvider as StoreRegistry)[StoreType.USER].put(
					"${type}_session_list_model", outcome.data as SessionListModel,
					SessionListConverter.instance
			)
		}
		map[type] = outcome
		// toMap emits a copy, so later writes to map don't alter values already emitted.
		stateSubject.onNext(map.toMap())
	}
}
