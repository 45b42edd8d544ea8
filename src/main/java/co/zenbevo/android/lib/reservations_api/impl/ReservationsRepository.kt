package co.zenbevo.android.lib.reservations_api.impl

import account.AccountProvider
import analytics.AnalyticsTracker
import app.contracts.ArrivalSettings
import app.result.BasketResult
import app.settings.AppSettingsProvider
import app.reservations.ReservationsRefreshMapper
import app.tickets2.TaskDispatcher
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteListModel
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopAvailabilityModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import co.zenbevo.android.lib.reservations_api.model.ReservationDirectionModel
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.reservations_api.model.ReservationQuoteResultModel
import co.zenbevo.android.lib.reservations_api.model.ReservationRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.Clock
import java.time.LocalDate
import java.time.ZonedDateTime
import reservations.ReservationsApi
import reservations.json.ReservationListMapper
import reservationsapi.ReservationsCommands
import reservationsapi.ReservationsWorkerContract

/**
 * The user's reservations: the list last fetched is kept in the USER store under "RESERVATIONS"
 * and published through [subject]; [refresh] (or a signal on [updates]) fetches it anew from
 * [remote]. Routes, availability, quotes and history go straight to [remote], and so do reservations
 * made and cancelled (the reserve flow's confirmation submits through this class).
 * The one class callers also name ReservationsRepositoryImpl, ReservationsManager,
 * reservations.ReservationsRepository and app.repository.ReservationsRepository.
 */
class ReservationsRepository(
    val remote: ReservationsApi,
    val accountClient: AccountProvider,
    val storeRegistry: ArrivalSettings,
    val clientConfigSource: AppSettingsProvider,
    val clock: Clock,
    val refreshWorker: ReservationsWorkerContract,
    analytics: AnalyticsTracker,
) : ReservationsApi, ReservationsCommands {

    /** Seeded with the stored list (loaded), or loading without data when nothing is stored. */
    val subject: BehaviorSubject<BasketResult<ReservationListModel>> =
        BehaviorSubject.createDefault(
            readCachedReservations()?.let { BasketResult.AlertsLoading(it) } ?: BasketResult.LoadingState(null),
        )

    /** Each value asks for the list to be fetched again. */
    val updates: PublishSubject<Any> = PublishSubject.create()

    val disposables = CompositeDisposable()

    init {
        // While a user is signed in, the list is fetched as the app comes to the foreground and polled there (a signal on
        // [updates] restarts the poll); in the background the stored list shows (TaskDispatcher 5,
        // ReservationsStateMapper 1). A guest's list is never fetched.
        @Suppress("UNCHECKED_CAST")
        disposables.add(
            accountClient.accountUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { it.isAuthenticated() }
                .switchMap(TaskDispatcher(analytics, 5, this) as Function<Boolean, Observable<Any>>)
                .subscribe { subject.onNext(it as BasketResult<ReservationListModel>) },
        )
        // While a user is signed in and reservations are on, the list is also refreshed in the background; signing out
        // stops that work and clears the list (ReservationsRefreshMapper 0).
        @Suppress("UNCHECKED_CAST")
        disposables.add(
            accountClient.accountUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { it.isAuthenticated() && clientConfigSource.client.isReservationsEnabled }
                .switchMapCompletable(ReservationsRefreshMapper(this, 0) as Function<Boolean, Completable>)
                .subscribe(),
        )
    }

    /** The list last stored for the signed-in user, or null. */
    fun readCachedReservations(): ReservationListModel? =
        storeRegistry.getStore(StoreManager.StoreType.USER)
            .get("RESERVATIONS", ReservationListMapper) as ReservationListModel?

    /**
     * Loading (with the data held so far), then loaded with the fetched list, or failed with the
     * stored list when the fetch fails.
     */
    fun fetchReservations(): Observable<BasketResult<ReservationListModel>> =
        loadReservations()
            .map<BasketResult<ReservationListModel>> { BasketResult.AlertsLoading(it) }
            .onErrorReturn { BasketResult.ErrorState(readCachedReservations(), it) }
            .toObservable()
            .startWithItem(BasketResult.LoadingState(subject.value?.data))

    override fun refresh() {
        updates.onNext(Unit)
    }

    /** Forgets the stored list, as on sign-out. */
    override fun clear() {
        subject.onNext(BasketResult.LoadingState(null))
        storeRegistry.getStore(StoreManager.StoreType.USER).put("RESERVATIONS", null, ReservationListMapper)
    }

    override fun submitRequests(requests: ArrayList<ReservationRequest>): Completable =
        (remote as ReservationsCommands).submitRequests(requests)

    override fun cancel(reservationId: String): Completable = (remote as ReservationsCommands).cancel(reservationId)

    override fun fetchAvailability(
        route: ReservableRouteModel,
        direction: ReservationDirectionModel,
        stop: ReservableStopModel?,
    ): Single<ReservableStopAvailabilityModel> = remote.fetchAvailability(route, direction, stop)

    override fun loadHistory(): Single<ReservationListModel> = remote.loadHistory()

    override fun getRoutes(): Single<ReservableRouteListModel> = remote.getRoutes()

    override fun observeReservations(): Observable<BasketResult<ReservationListModel>> =
        subject.distinctUntilChanged()

    override fun fetchQuote(
        route: ReservableRouteModel,
        direction: ReservationDirectionModel,
        origin: ReservableStopModel,
        destination: ReservableStopModel,
        date: LocalDate?,
        passengers: List<ReservationPassengerModel>,
    ): Single<ReservationQuoteResultModel> = remote.fetchQuote(route, direction, origin, destination, date, passengers)

    /**
     * Fetches the list, stamps it with the time of the fetch and stores it while the user is
     * signed in.
     */
    override fun loadReservations(): Single<ReservationListModel> =
        remote.loadReservations()
            .subscribeOn(Schedulers.io())
            .map { it.copy(timestamp = ZonedDateTime.now(clock)) }
            .doOnSuccess {
                if (accountClient.isLoggedIn()) {
                    storeRegistry.getStore(StoreManager.StoreType.USER).put("RESERVATIONS", it, ReservationListMapper)
                }
            }
}
