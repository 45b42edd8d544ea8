/*
 * Serves alerts from the Room database together with a sync state, and fetches alerts and alert
 * types from the remote source. At construction it picks an initial state from the stored
 * "alerts_synced" flag and schedules both syncers. It then feeds the combination of undismissed
 * rows and stateSubject into alertsSubject, which states() and forRoute() read. refresh() pushes
 * state changes into stateSubject through AlertStateConsumer, so a running or failed sync reaches
 * every subscriber through that shared subject.
 */
package app.alerts2

import alertsapi.AlertTypesSyncScheduler
import alertsapi.AlertsSource
import alertsapi.AlertsStore
import alertsapi.AlertsSyncScheduler
import alertsapi.AlertsSyncer
import alertsdb.AlertDao
import co.zenbevo.android.lib.alerts.impl.room.AlertsRoomDatabase
import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.alerts.models.AlertTypeModel
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import app.contracts.ArrivalSettings as StoreProvider
import app.filters.RouteFilter
import app.notifications.NotificationChannels
import app.result.BasketResult
import app.store.SharedPrefsStore as Store
import co.zenbevo.android.lib.notifications.impl.DefaultNotificationJson
import config.ConfigEntryPoint as AlertsConfig
import extensions.getPreference
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.util.concurrent.Callable
import matching.AlertMatcher
import app.background.MultiTaskCallable as PayloadParser

class AlertRepository(
    val config: AlertsConfig,
    val clock: Clock,
    val remoteSource: AlertsApi,
    val database: AlertsRoomDatabase,
    val notifications: NotificationChannels,
    val preferences: StoreProvider,
    alertsSyncScheduler: AlertsSyncScheduler,
    alertTypesSyncScheduler: AlertTypesSyncScheduler
) : AlertsSource, AlertsStore, AlertsSyncer, routing.RouteRouter {

    val lazyDefault = lazy(DefaultNotificationJson())
    /**
     * Holds the current sync state. AlertStateConsumer writes to it, and events() and the combined
     * alert stream read it. As a BehaviorSubject it replays the latest state to each new
     * subscriber.
     */
    val stateSubject: BehaviorSubject<AlertState>
    /**
     * Holds the latest combined result. It has no default value, so subscribers get nothing until
     * the DAO and stateSubject have both emitted.
     */
    val alertsSubject: BehaviorSubject<BasketResult<List<AlertModel>>>
    /**
     * Collects the subscriptions started by dismiss() so they can be disposed together.
     */
    val disposables: CompositeDisposable
    /**
     * Built once in init and returned by every states() call, so all callers share one chain.
     */
    val distinctAlerts: Observable<BasketResult<List<AlertModel>>>

    init {
        // A missing preference reads as false, so a first launch starts in BillingResults rather
        // than LoadedState.
        val cached = isAlertsSynced(preferences.getStore(StoreType.GLOBAL))
        val state: AlertState = when (cached) {
            true -> LoadedState
            false -> BillingResults
        }
        // The default value lets combineLatest emit as soon as the DAO delivers its first list;
        // without it nothing would flow until a state was pushed.
        stateSubject = BehaviorSubject.createDefault(state)
        alertsSubject = BehaviorSubject.create()
        disposables = CompositeDisposable()
        alertsSyncScheduler.schedule()
        alertTypesSyncScheduler.schedule()
        // combineLatest emits once both inputs have a value, then again whenever either changes.
        // distinctUntilChanged on each input skips repeated identical lists or states before
        // AlertStateCombiner builds the BasketResult.
        Observable.combineLatest(
            alertDao.undismissed().distinctUntilChanged().map(AlertMappers.ROOM_ALERTS_MAPPER),
            stateSubject.distinctUntilChanged(),
            AlertStateCombiner<Any>(this, 0)
        ).subscribe(alertsSubject)
        // The result passes through STATE_MAPPER, then a per-minute refresh; the final
        // distinctUntilChanged drops ticks that produce an equal result.
        distinctAlerts = alertsSubject
            .map(AlertMappers.STATE_MAPPER)
            .switchMap(AlertRefreshMapper<ObservableSource<BasketResult<List<AlertModel>>>>(this, 0))
            .distinctUntilChanged()
    }

    /**
     * A getter with no backing field calls database.alertDao() on each access, which is why init
     * can use it even though it is declared later.
     */
    private val alertDao: AlertDao
        get() = database.alertDao()

    override fun states(): Observable<BasketResult<List<AlertModel>>> = distinctAlerts

    /** The service updates screen (app.galrovel.SheetViewModel) shows a running alerts sync as its refreshing state. */
    override fun events(): Observable<io.reactivex.rxjava3.functions.Consumer<Any>> = stateSubject.map { state ->
        io.reactivex.rxjava3.functions.Consumer<Any> { (it as app.galrovel.SheetViewModel).setProcessing(state == BillingResults) }
    }

    /**
     * Fetches types on the io scheduler, stores them in Room (combiner type 1), then subscribes to
     * each type's topic (subscriber type 0). It emits the fetched list. If the insert fails, no
     * topic subscription is made.
     */
    override fun types(): Single<List<AlertTypeModel>> {
        return remoteSource.alertTypes()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(AlertStateCombiner<SingleSource<List<AlertTypeModel>>>(this, 1))
            .flatMap(AlertTopicSubscriber<SingleSource<List<AlertTypeModel>>>(this, 0))
    }

    /**
     * Wraps the single value in a one-element filter list.
     */
    override fun forStop(forRoute: String): Observable<BasketResult<List<AlertModel>>> {
        return this.forRoute(listOf(forRoute))
    }

    /**
     * distinctUntilChanged skips re-emissions with an unchanged count.
     */
    override fun recordCount(): Observable<Int> {
        return alertDao.allDismissed().distinctUntilChanged()
    }

    /**
     * The payload is parsed when subscribed, on the calling thread, since no scheduler is set
     * before matchAlerts moves to io. The carried alert is matched without removing other stored
     * alerts; errors, including a missing alert, go to AlertErrorHandler.
     */
    override fun dismiss(payload: String?) {
        Single.fromCallable(PayloadParser(this, 10, payload) as Callable<Any>)
            .flatMap(AlertTopicSubscriber<SingleSource<List<AlertModel>>>(this, 1))
            .subscribeBy(onError = AlertErrorHandler(this, 0))
            .addTo(disposables)
    }

    override fun cleanup(): Completable {
        return alertDao.cleanup()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * Unlike states(), this builds a new chain per call and applies RouteFilter to each result
     * before the per-minute refresh.
     */
    override fun forRoute(filters: List<String>): Observable<BasketResult<List<AlertModel>>> {
        return alertsSubject
            .map { it.map(RouteFilter(4, filters)) as BasketResult<List<AlertModel>> }
            .switchMap(AlertRefreshMapper<ObservableSource<BasketResult<List<AlertModel>>>>(this, 0))
            .distinctUntilChanged()
    }

    override fun flush(collection: Collection<String>): Completable {
        return alertDao.flush(collection)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * Order matters: BillingResults is published before the request starts. The fetched list is
     * matched with removeUnmatched true and expired rows are deleted. Only then does success store
     * "alerts_synced" and publish LoadedState. A failure in any step, remote or database,
     * publishes ErrorState with that throwable.
     */
    override fun refresh(): Single<List<AlertModel>> {
        return remoteSource.alerts()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe(AlertStateConsumer(this, 0))
            .map(AlertMappers.ALERT_LIST_MAPPER)
            .flatMap(AlertRefreshMapper<SingleSource<List<AlertModel>>>(this, 1))
            .flatMap(AlertStateCombiner<SingleSource<List<AlertModel>>>(this, 2))
            .doOnSuccess(AlertStateConsumer(this, 1))
            .doOnError(AlertStateConsumer(this, 2))
    }

    /**
     * Keeps only completion or error; the alert list is discarded.
     */
    override fun sync(): Completable {
        return refresh().ignoreElement()
    }

    /**
     * Takes one snapshot of all stored rows; firstOrError fails if the DAO stream completes
     * without emitting. AlertMatcher then works against that snapshot.
     */
    fun matchAlerts(alerts: List<AlertModel>, removeUnmatched: Boolean): Single<List<AlertModel>> {
        return alertDao.all()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .firstOrError()
            .flatMap(AlertMatcher(alerts, removeUnmatched, this))
    }

    companion object {

        @JvmStatic
        fun isAlertsSynced(store: Store): Boolean {
            // A null preference counts as not synced.
            return store.getPreference("alerts_synced") ?: false
        }

    }

}
