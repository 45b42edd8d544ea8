/*
 * Keeps the stored favourites in step with the server account and serves them to callers. The init
 * block sets up two subscriptions: one runs a sync step on each signed-in change, and the other
 * combines debounced app-state changes with signed-in state and switch-maps them into a fetch and
 * apply step, so a newer trigger cancels the older one. superviseFavouritesSync and
 * syncClientFavourites each send a request, pass the answer to an apply step and then to a
 * detail-loading step. favouritesByType returns the stored favourites as a stream,
 * getFavouriteTransitStops returns transit stops as a blocking call, and updateFavourite writes or
 * removes one favourite.
 */
package app.favourites

import account.AccountProvider
import app.contracts.ArrivalSettings
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import app.viewmodel2.ConfigProvider
import favourites.FavouritesApi
import favourites.FavouritesStore
import app.favourites.FavouritesSync
import app.favouritesdb.SyncOperation
import app.store.StoreRegistry
import accountapi.AuthenticatedUser
import co.zenbevo.android.lib.favourites_api.model.FavouriteListModel
import co.zenbevo.android.lib.persistence.store.StoreManager
import storeutil.StoreFlags
import favouritesapi.FavouritesSyncHost
import app.di.modules2.LocationSource
import favouritesapi.RefreshScheduler
import favouritesdb.FavouritesQueryCallable
import favouritesmodel.FavouriteModelRoom
import favouritesdb.RemoveFavouritesCallable
import app.common.TypedDelegate
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable
import io.reactivex.rxjava3.internal.operators.completable.CompletablePeek
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapSingle
import io.reactivex.rxjava3.internal.operators.observable.ObservableElementAtSingle
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import io.reactivex.rxjava3.internal.operators.single.SingleCreate
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import mappers.OrderedFavouriteMapper
import app.callbacks4.CallbackAdapter
import favouritessettings.FavouritesSettings
import sqlite.QueryPool
import app.config.settings.BackgroundTask
import analytics.AnalyticsTracker
import app.background.MultiTaskCallable
import java.time.Clock
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Several methods cast favouritesStore, sourceProvider, accountProvider and continuation to
 * concrete classes (ZenbeVoFavouritesRoomStore, FavouritesSync, AccountApiClient, StoreRegistry),
 * so another implementation fails with ClassCastException when such a method runs. The analytics
 * tracker is used only during construction and is not kept as a property.
 */
class FavouritesManager(
    val favouritesStore: FavouritesStore,
    val sourceProvider: FavouritesSync,
    val favouritesApi: FavouritesApi,
    val clockProvider: ConfigProvider,
    val accountProvider: AccountProvider,
    val continuation: ArrivalSettings,
    val refreshScheduler: RefreshScheduler,
    analytics: AnalyticsTracker
) : LocationSource, FavouritesSyncHost {

    private companion object

    /**
     * Starts at false, and as a BehaviorSubject it replays its latest value to each new
     * subscriber.
     */
    val isSyncing: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    init {
        val disposables = CompositeDisposable()
        val accountClient = accountProvider as AccountApiClient
        val accountChanges = accountClient.observeSignedIn()
        // FavouritesSyncFunction kind 0 maps each signed-in emission to a Completable, and the
        // results are merged. Because delayErrors is false, the first error from any inner
        // completable ends the whole subscription.
        val accountSync: Completable = ObservableFlatMapCompletableCompletable(accountChanges, FavouritesSyncFunction(this, 0) as Function<Any, CompletableSource>, false)
        val scheduler = Schedulers.io()
        // observeOn moves only the completion or error signal onto the io scheduler. The inner
        // completables run on whatever threads they choose.
        disposables.add(accountSync.observeOn(scheduler).subscribe())

        // Combines app state changes with account updates to trigger syncs
        val triggers = Observable.combineLatest(
            analytics.stateSubject.distinctUntilChanged()
                .filter(SyncPredicates.ALWAYS_TRUE)
                .debounce(favouritesSettings().syncDebounceSeconds(), TimeUnit.SECONDS),
            accountClient.observeSignedIn(),
            SyncPredicates.ALWAYS_TRUE
        )
            .switchMap(FavouritesFetchFunction(this, 0) as Function<Any, ObservableSource<Long>>)
            .observeOn(scheduler)
        // A trigger fires only after an app-state value has stayed unchanged for
        // syncDebounceSeconds, which is read once here at construction, and combineLatest waits
        // until both sources have emitted once. The switchMap (fetch kind 0) and the
        // switch-map-single (apply kind 0) each drop their in-flight inner work when a newer
        // trigger arrives.
        disposables.add(ObservableSwitchMapSingle(triggers, FavouritesApplyFunction(this, 0) as Function<Any, SingleSource<Any>>, false).subscribe())
    }

    /**
     * Each emission of stored favourites for the type (null is passed straight to
     * observeFavourites) becomes a Single through FavouritesFetchFunction kind 1. These are
     * merged, not switched, so every emission is processed and results may arrive out of order.
     * TypedDelegate kind 29 then maps each result, using the same type.
     */
    fun favouritesByType(type: FavouriteType?): ObservableMap<*, *> {
        val favourites = (favouritesStore as ZenbeVoFavouritesRoomStore).observeFavourites(type)
        return ObservableMap(ObservableFlatMapSingle(favourites, FavouritesFetchFunction(this, 1) as Function<Any, SingleSource<Any>>, false), TypedDelegate(this, 29, type))
    }

    /**
     * Read from the config provider on every call, so a changed setting takes effect on the next
     * read.
     */
    fun favouritesSettings(): FavouritesSettings {
        return clockProvider.favouritesSettings()
    }

    /**
     * Blocks the calling thread twice: first while the store's executor reads all favourites, then
     * while a new single-thread executor looks up the matching transit stops. A failure in either
     * task surfaces as an ExecutionException from get().
     */
    override fun getFavouriteTransitStops(): List<FavouriteItemModel.TransitStop> {
        val store = favouritesStore as ZenbeVoFavouritesRoomStore
        val favourites = (store.executor.value as ExecutorService).submit(BackgroundTask(8, store)).get() as List<FavouriteModel>
        val sync = sourceProvider as FavouritesSync
        val transitFavourites = favourites.filter { it.type == FavouriteType.TRANSIT_STOP }
        val itemIds = transitFavourites.map { it.itemId }
        val transitStore = sync.transitStore as ZenbeVoTransitRoomStore
        // A fresh executor is made on each call, and the finally block shuts it down even when
        // get() throws, so no worker thread is left running.
        val stopsExecutor = Executors.newSingleThreadExecutor()
        val stops = try {
            stopsExecutor
                .submit(MultiTaskCallable(transitStore, 5, itemIds))
                .get() as List<TransitStopModel>
        } finally {
            stopsExecutor.shutdown()
        }
        // Each stop is matched to the first favourite of any type whose itemId equals the stop's
        // primaryCode. Stops without a match are dropped, and so are favourites whose stop was not
        // found. Example: with favourites for stops A and B and only A returned by the store, the
        // result holds one entry.
        return stops
            .mapNotNull { stop ->
                favourites
                    .firstOrNull { it.itemId == stop.primaryCode }
                    ?.let { FavouriteItemModel.TransitStop(it, stop) }
            }
            .sortedWith(TicketDetailsCompanion(1))
    }

    /**
     * When isExisting is true, the favourite is inserted and its details are then loaded through
     * sourceProvider. When it is false, the favourite is removed by item id and type. Either way
     * the chain runs on io, and StoreUpdateAction kind 1 runs only after successful completion,
     * not on error.
     */
    fun updateFavourite(favourite: FavouriteItemModel, isExisting: Boolean): CompletablePeek {
        val completable: Completable = when (isExisting) {
            true -> {
                val model = favourite.favourite
                val store = favouritesStore as ZenbeVoFavouritesRoomStore
                val order = model.order
                // Without an order the favourite goes after the existing ones
                val single = if (order == null) {
                    val dao = store.favouriteDao()
                    // The new order is the current row count plus one, taken at subscription. For
                    // example, three stored favourites give order 4, which places the new one
                    // last.
                    val query = QueryPool.acquire(0, "SELECT COUNT(favouriteId) + 1 FROM Favourite")
                    val callable = FavouritesQueryCallable(dao, query, 3)
                    SingleCreate(CallbackAdapter(9, callable) as SingleOnSubscribe<Any>).map(OrderedFavouriteMapper(store, model))
                } else {
                    // An explicit order is used as given, with no check against existing orders.
                    Single.just(ZenbeVoFavouritesRoomStore.toEntity(model, order))
                }
                // The insert is wrapped in fromAction, so it happens on subscription, not when
                // updateFavourite is called.
                val written: Completable = SingleFlatMapCompletable(single) { entity: FavouriteModelRoom ->
                    Completable.fromAction { store.favouriteDao().insert(entity) }
                }
                val scheduler = Schedulers.io()
                // Details are loaded only after the write completes; if the write fails,
                // loadDetails is never subscribed.
                CompletableAndThenCompletable(
                    written.subscribeOn(scheduler).observeOn(scheduler),
                    (sourceProvider as FavouritesSync).loadDetails(listOf(favourite))
                )
            }
            false -> {
                val model = favourite.favourite
                val store = favouritesStore as ZenbeVoFavouritesRoomStore
                val dao = store.favouriteDao()
                val itemIds = listOf(model.itemId)
                // The removal time is taken when updateFavourite is called, not when the returned
                // Completable is subscribed, so a delayed subscription records the earlier time.
                val now = store.clock.value.millis()
                val type = model.type
                val removed: Completable = CompletableFromCallable(RemoveFavouritesCallable(itemIds, dao, now, type))
                val scheduler = Schedulers.io()
                removed.subscribeOn(scheduler).observeOn(scheduler)
            }
        }
        val scheduler = Schedulers.io()
        return completable.subscribeOn(scheduler).observeOn(scheduler).doOnComplete(StoreUpdateAction(this, 1)) as CompletablePeek
    }

    /**
     * Emits true when the sync completes and false on any error, including one from the account
     * state stream or the SIGNED_IN_ONLY map. SyncStateConsumer kind 1 receives the original error
     * before it turns into false, kind 2 runs on subscription, and kind 3 receives the Boolean.
     */
    fun observeSyncState(): SingleDoOnError<Boolean> {
        val accountStates = (accountProvider as AccountApiClient).observeAccountState().subscribeOn(Schedulers.io())
        // Only the first account state is used, so later account changes do not affect this sync.
        // If the stream ends without emitting, the Single fails and the result becomes false.
        val account = ObservableElementAtSingle(accountStates, 0, null).map(SyncPredicates.SIGNED_IN_ONLY)
        val sync: Completable = SingleFlatMapCompletable(account, FavouritesSyncFunction(this, 4) as Function<Any, CompletableSource>)
        val emptyAction = Functions.EMPTY_ACTION
        val result = CompletablePeek(sync, Functions.emptyConsumer(), SyncStateConsumer(this, 1), emptyAction, emptyAction, emptyAction, emptyAction)
            .toSingleDefault(true)
            .onErrorReturnItem(false)
        val subscribed = SingleDoOnSubscribe(result, SyncStateConsumer(this, 2))
        val succeeded = SingleDoOnSuccess(subscribed, SyncStateConsumer(this, 3))
        return SingleDoOnError(succeeded, SyncStateConsumer(this, 4))
    }

    /**
     * The first sync under an account: the server's list replaces the stored favourites (merged with the local home
     * and work favourites where the settings say so, FavouritesApplyFunction kind 2), the favourites' details are
     * loaded (FavouritesFetchFunction kind 3), and the first-sync flag is set, so later syncs are client syncs.
     */
    fun superviseFavouritesSync(user: AuthenticatedUser): Completable {
        // The request is built here, but it runs on io only when the returned Completable is
        // subscribed.
        val serverFavourites = favouritesApi.getFavourites(user.token.getAuthorizationHeader(), user.account.id)
            .subscribeOn(Schedulers.io())
        return serverFavourites
            .flatMap(FavouritesApplyFunction(this, 2) as Function<Any, SingleSource<FavouriteListModel>>)
            .flatMapCompletable(FavouritesFetchFunction(this, 3) as Function<Any, CompletableSource>)
            .doOnComplete {
                // Set only after the server list has been applied and the details loaded. A
                // failure at any earlier step leaves the flag as it was.
                StoreFlags.setFlag(
                    (continuation as StoreRegistry).getStore(StoreManager.StoreType.USER),
                    "key_first_sync_successful_1",
                    true
                )
            }
    }

    /**
     * A client sync: an upload sends the stored favourites and stores the server's answer, a download stores the
     * server's list (FavouritesApplyFunction kind 1); then the favourites' details are loaded (FavouritesFetchFunction
     * kind 3).
     */
    fun syncClientFavourites(user: AuthenticatedUser, operation: SyncOperation): Completable {
        val authorization = user.token.getAuthorizationHeader()
        // An upload sends operation.favourites and receives the server's answer. Either request
        // then goes through the same apply and fetch steps, and subscribeOn puts whichever call
        // was chosen on io.
        val serverFavourites = if (operation.upload) {
            favouritesApi.updateFavourites(authorization, user.account.id, operation.favourites)
        } else {
            favouritesApi.getFavourites(authorization, user.account.id)
        }
        return serverFavourites
            .subscribeOn(Schedulers.io())
            .flatMap(FavouritesApplyFunction(this, 1) as Function<Any, SingleSource<FavouriteListModel>>)
            .flatMapCompletable(FavouritesFetchFunction(this, 3) as Function<Any, CompletableSource>)
    }

    /**
     * Stores the server's list and keeps each local home or work favourite ([localFavourites]) whose kind the server
     * list lacks (and each other local favourite whose item the server list lacks), after the server's favourites and marked not yet synced, so the next client sync uploads it. Gives
     * the merged list.
     */
    fun syncLocalFavourites(serverFavourites: FavouriteListModel, localFavourites: List<FavouriteModel>): Single<FavouriteListModel> {
        val store = favouritesStore as ZenbeVoFavouritesRoomStore
        // Only non-null kinds enter this set, so a local favourite without a keyLocationType
        // always passes the first filter. It is still dropped if the server has an item with the
        // same type and itemId. Example: the server has 3 items including a home, and local holds
        // a home, a work and an item X the server lacks; home is dropped, while work and X are
        // kept with orders 3 and 4.
        val serverKeyLocations = serverFavourites.items.mapNotNull { it.keyLocationType }.toSet()
        val keptFavourites = localFavourites.filter { it.keyLocationType !in serverKeyLocations }
            .filter { local -> serverFavourites.items.none { it.type == local.type && it.itemId == local.itemId } }
        val keepLocal = Completable.fromAction {
            keptFavourites.forEachIndexed { index, favourite ->
                val order = serverFavourites.items.size + index
                store.favouriteDao().insert(ZenbeVoFavouritesRoomStore.toEntity(favourite.copy(order = order), order))
            }
        }
        // The kept rows are inserted only after replaceFavourites completes. The returned list
        // puts the server's items first and the kept ones after, matching the orders given to
        // them.
        return store.replaceFavourites(serverFavourites)
            .andThen(keepLocal)
            .andThen(Single.just(serverFavourites.copy(items = serverFavourites.items + keptFavourites)))
    }
}
