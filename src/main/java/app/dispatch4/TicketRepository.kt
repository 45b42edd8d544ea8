/*
 * Keeps ticket state in step with the account's sign-in status and wraps every server call in the
 * account service's authorized helpers on the io scheduler. The constructor starts two
 * never-disposed pipelines on account updates. One switches to a completable per authentication
 * flag. The other maps through TypedDelegate into stateSubject, which state exposes. The stored
 * list lives in the USER store under "ticket_list_model". The companion's observeTickets emits
 * that stored list first, then the loaded one.
 */
package app.dispatch4

import account.AccountProvider
import accountapi.AuthenticatedUser
import analytics.AnalyticsTracker
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import filters.TicketFilter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFilter
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.Clock
import app.common.TypedDelegate
import io.reactivex.rxjava3.functions.Function
import optional.ToMaybeFunction
import profile.ProfileRepository
import app.tickets.TicketListSerializer
import app.store.SharedPrefsStore
import app.store.StoreRegistry
import supplier.EmptyMaybeSupplier
import app.index.TicketApi
import app.di.definitions.AppStartup
import app.di.definitions.RouteRepository
import app.di.definitions.RouteRepositoryImpl
import app.result.BasketResult.LoadingState as TicketListResult
import java.util.Optional

class TicketRepository(
    @JvmField val preferences: ProfileRepository,
    @JvmField val cache: TicketApi,
    @JvmField val storeFactory: StoreRegistry,
    @JvmField val accountService: AccountProvider,
    @JvmField val ticketsFeed: AppStartup,
    @JvmField val clock: Clock,
    analytics: AnalyticsTracker
) : RouteRepository, RouteRepositoryImpl {
    /**
     * A BehaviorSubject replays the latest state to each new subscriber of state. In the shown
     * code it is fed only by the second init pipeline.
     */
    @JvmField
    val stateSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    /**
     * A PublishSubject delivers refresh() signals only to subscribers present at the time of
     * emission, with no replay.
     */
    @JvmField
    val refreshSubject: PublishSubject<Unit> = PublishSubject.create()

    override val state: Observable<Any>
        get() = stateSubject

    init {
        // The subscription is never disposed.
        val disposable = CompositeDisposable()
        // switchMapCompletable disposes the previous completable when a new authentication flag
        // arrives, so only the latest account state's work keeps running.
        disposable.add(
            accountService.accountUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { it.isAuthenticated() }
                .switchMapCompletable(TicketAuthFunction(this, 0) as Function<Boolean, Completable>)
                .subscribeBy()
        )
        // Subscribing the subject directly also forwards onError and onComplete. Either one would
        // end stateSubject for all later subscribers.
        accountService.accountUpdates()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { it.isAuthenticated() }
            .switchMap(TypedDelegate(analytics, 9, this) as Function<Any, Observable<Any>>)
            .subscribe(stateSubject)
    }

    /**
     * The response is mapped by TicketFetchFunction before TicketListSaver runs, so the saver
     * receives the mapped value.
     */
    override fun loadTickets(): Single<Any> {
        return accountService.authorizedSingle(
            TicketRequestFunction(
                this,
                1
            )
        ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(TicketFetchFunction(this, 1)).doOnSuccess(
            TicketListSaver(
                this,
                0
            )
        )
    }

    /** The tickets as they change: [state], which follows the sign-in (the stored list, then the loaded one). */
    override fun observeTickets(): Observable<Any> = state

    fun userStore(): SharedPrefsStore = storeFactory.getStore(StoreType.USER)

    override fun refresh() {
        refreshSubject.onNext(Unit)
    }

    /**
     * Reads the same key as cachedTicketList and returns null when nothing is stored. Unlike
     * cachedTicketList, it skips TicketFilter.
     */
    override fun getTicketList(): TicketListModel? =
        userStore().get("ticket_list_model", TicketListSerializer) as TicketListModel?

    override fun fetchTicket(ticketId: String): Single<Any> =
        accountService.authorizedSingle(
            TicketLookupMapper(
                this,
                ticketId,
                1
            ) as (AuthenticatedUser) -> Single<Any>
        ).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())


    /**
     * The mapper receives the ticket ids and the recipient in that order, along with case 0.
     */
    override fun shareTickets(recipientEmail: String, ticketIds: List<String>): Completable =
        accountService.authorizedCompletable(
            TicketClearMapper(
                this,
                ticketIds,
                recipientEmail,
                0
            ) as (AuthenticatedUser) -> Completable
        ).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())

    /**
     * This uses the same mapper class as fetchTicket. Only the final argument (0 here, 1 there)
     * selects deletion instead of lookup.
     */
    override fun deleteTicket(ticketId: String): Completable =
        accountService.authorizedCompletable(
            TicketLookupMapper(
                this,
                ticketId,
                0
            ) as (AuthenticatedUser) -> Completable
        ).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())

    /**
     * Emits the stored ticket list from [store] when present and accepted by [TicketFilter].
     */
    fun cachedTicketList(
        store: SharedPrefsStore,
        preserveExpired: Boolean
    ): MaybeFilter<TicketListModel> {
        // A stored list becomes a one-item Maybe. A missing list, where get returns null, becomes
        // an empty Maybe.
        val maybe = Optional.ofNullable(store.get("ticket_list_model", TicketListSerializer) as TicketListModel?)
            .map(ToMaybeFunction())
            .orElseGet(EmptyMaybeSupplier()) as Maybe<TicketListModel>
        // When TicketFilter rejects the list, the Maybe completes empty instead of emitting.
        return MaybeFilter(
            maybe,
            TicketFilter(
                this,
                preserveExpired
            )
        )
    }

    companion object {
        /**
         * Emits the cached tickets (or an empty result) first, followed by the freshly loaded tickets.
         */
        @JvmStatic
        fun observeTickets(repository: TicketRepository): Observable<Any> {
            // The saver runs before FETCH, so only raw successful responses are persisted.
            // Errors are swapped for a fallback result, so this branch never ends in an error.
            val fetched = repository.accountService.authorizedSingle(TicketRequestFunction(repository, 0))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(TicketAuthFunction(repository, 2))
                .doOnSuccess(TicketListSaver(repository, 1))
                .map(TicketStateMapper.FETCH)
                .onErrorResumeNext(TicketFetchFunction(repository, 2) as Function<Throwable, Single<Any>>)
                .toObservable()
            // preserveExpired is true here. With no stored list, or a rejected one, the cached
            // branch emits TicketListResult(null) instead of completing empty.
            val cached = repository.cachedTicketList(repository.userStore(), true)
                .map(TicketStateMapper.CLEAR)
                .switchIfEmpty(Single.just(TicketListResult(null)))
            // startWith subscribes to the cached branch first and starts the fetch only after it
            // completes. For example, a stored list yields its CLEAR-mapped value, then either the
            // FETCH-mapped value or the fallback.
            return fetched.startWith(cached)
        }
    }
}
