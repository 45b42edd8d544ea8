/*
 * Tracks session lists per type: startSession registers a type and starts its initialization,
 * observeSessionState turns the sign-in stream into mapped Outcome updates for one spec, and
 * publishState stores each type's latest Outcome and emits a snapshot of all types. The user-store
 * key formed from the type plus "_session_list_model" caches a list; publishState writes it,
 * deleteSession removes it and ZenbeVoSessionsWorker reads it. Every use casts accountSource to
 * AccountApiClient and storeProvider to StoreRegistry.
 */
package co.zenbevo.android.lib.sessions_api.impl

import account.AccountProvider

import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.sessions_api.models.SessionListModel

import app.ui.support.EventConsumer
import app.transit.stops.SideEffectAction
import app.sessions.cache.ObservableGate

import app.contracts.ContractBase

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.time.Clock
import java.util.concurrent.Semaphore

import services.LoggingService

import session.SessionListConverter

import sessions.SessionSpec
import sessionsapi.SessionsManager
import sessionsapi.TicketStore

import sessionsdata.SessionStore

import state.AlertsLoading
import state.Outcome

import app.store.StoreRegistry

import app.config.settings.BackgroundTask

@Suppress("FunctionName")
class ZenbeVoSessionsManager(
	val accountSource: AccountProvider, val storeProvider: ContractBase,
	val sessionApi: SessionStore, val listener: SessionWorkCoordinator, val clock: Clock
) : TicketStore, SessionsManager {
	val disposables = CompositeDisposable()
	/**
	 * Starts empty; as a BehaviorSubject it replays the latest map to each new subscriber.
	 */
	val stateSubject = BehaviorSubject.createDefault(emptyMap<String, Outcome>())
	/**
	 * Types passed to startSession; the worker only fetches for types in this set.
	 */
	val activeTypes = mutableSetOf<String>()
	/**
	 * One permit; released when a startSession initialization completes.
	 */
	val initLock = Semaphore(1)

	init {
		with(accountSource as AccountApiClient) {
			// Sign-in values that pass NOT_AUTHORISED_CHECK go to an EventConsumer built around
			// listener.
			observeSignedIn().filter(ObservableGate.NOT_AUTHORISED_CHECK).subscribeOn(Schedulers.io())
				.subscribe(EventConsumer(8, listener))
		}
	}

	override fun observeSessionState(spec: SessionSpec): Observable<Outcome> {
		return with(accountSource as AccountApiClient) {
			// switchMap drops the old inner stream on each upstream emission, so sign-in changes
			// restart SessionStateSource; distinctUntilChanged skips equal consecutive outcomes.
			observeSignedIn().observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
				.switchMap(ObservableGate.AUTHORISED_CHECK as Function<Boolean, Observable<Unit>>)
				.switchMap(SessionStateSource(this@ZenbeVoSessionsManager, spec))
				.map(SessionStateMapper(this@ZenbeVoSessionsManager, spec)).distinctUntilChanged()
		}
	}

	fun fetchSession(store: SessionStore, type: String): Single<Any> = with(
			accountSource as AccountApiClient
	) {
			authorizedSingle(SessionFetch(store, type)).observeOn(Schedulers.io())
			.subscribeOn(Schedulers.io())
	}

	override fun startSession(spec: SessionSpec) {
		with(spec) {
			activeTypes.add(type)
			val getApiState = SingleFromCallable(BackgroundTask(
					15, this@ZenbeVoSessionsManager
			)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

			val initializeRequest = LoggingService(this, 23, this@ZenbeVoSessionsManager)

			// initializeRequest turns the callable's result into a Completable; only completion
			// releases initLock.
			val initialization = SingleFlatMapCompletable(getApiState, initializeRequest as Function<Any, CompletableSource>)
			disposables.add(initialization.subscribeBy(onComplete = SessionInitRelease(this@ZenbeVoSessionsManager)))
			// The type's refresh worker is scheduled through the coordinator whenever a user signs in (the init block
			// stops every session worker on sign-out).
			disposables.add((accountSource as AccountApiClient).observeSignedIn().filter { it }.subscribeOn(Schedulers.io())
				.subscribe { SideEffectAction(listener, 6, spec).run() })
		}
	}

	override fun deleteSession(spec: SessionSpec) {
		(storeProvider as StoreRegistry).getStore(StoreType.USER).remove("${spec.type}_session_list_model")
	}

	override fun publishState(
		map: MutableMap<String, Outcome>, outcome: Outcome, type: String, always: Boolean
	) {
		// Only an AlertsLoading outcome with always set is written to the user store; other
		// outcomes update memory only.
		if (outcome is AlertsLoading<*> && always) {
			(storeProvider as StoreRegistry).getStore(StoreType.USER).put(
					"${type}_session_list_model", outcome.data as SessionListModel,
					SessionListConverter
			)
		}
		map[type] = outcome
		// Emits a copy, so later writes to the caller's map don't change maps already delivered.
		stateSubject.onNext(map.toMap())
	}
}
