/*
 * Holds RxJava steps, chosen by the constructor kind, that react to sign-in state and drive
 * favourites sync. On sign-in they schedule refresh work. On sign-out they cancel refreshes and
 * clear the favourites, place-record and location tables. Other kinds reorder favourites that
 * point at custom locations and delete favourites through the sync client. The last kind uses the
 * user store's first-sync flag to pick a supervised first sync or a replay of stored favourites.
 */
package app.favourites

import app.account.AccountState
import app.agencies.query.CustomLocationRepository
import app.logging.Logger2
import app.store.StoreRegistry
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.impl.WorkManagerImpl
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.favourites_api.impl.ZenbeVoFavouritesWorker
import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.favourites_api.model.FavouriteListModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.search_api.place.impl.room.ZenbeVoPlacesRoomStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import io.reactivex.rxjava3.schedulers.Schedulers
import storeutil.StoreFlags

internal class FavouritesSyncFunction(
    private val owner: FavouritesManager,
    private val kind: Int
) : Function<Any, Any> {

    override fun apply(t: Any): Any = when (kind) {

        0 -> {
            if (t as Boolean) {
                // With foreground sync, any scheduled refresh is cancelled first. A new one is
                // enqueued only while the first sync has not succeeded: a missing flag yields true
                // through the elvis, so a new user gets one.
                if (owner.favouritesSettings().isForegroundSyncEnabled()) {
                    (owner.refreshScheduler as FavouritesSyncWorker).cancelRefresh()
                    if (
                        StoreFlags.getFlag(
                            (owner.continuation as StoreRegistry).getStore(StoreManager.StoreType.USER),
                            "key_first_sync_successful_1"
                        )?.not() ?: true
                    ) {
                        (owner.refreshScheduler as FavouritesSyncWorker).enqueueRefresh()
                    }
                } else {
                    // Background sync registers periodic work under a fixed unique name with
                    // UPDATE, so repeated sign-ins update that work rather than adding more. A
                    // null work request schedules nothing.
                    val refreshScheduler = owner.refreshScheduler as FavouritesSyncWorker
                    refreshScheduler.buildWorkRequest(
                        ZenbeVoFavouritesWorker::class,
                        null
                    )?.let { worker ->
                        Logger2.debug(FavouritesSyncWorker::class.java, "Starting favourites sync")
                        WorkManagerImpl
                            .getInstance(refreshScheduler.appContext)
                            .enqueueUniquePeriodicWork(
                                "ut_favourites_background_refresh",
                                ExistingPeriodicWorkPolicy.UPDATE,
                                worker
                            )
                    }
                }
                // Scheduling has already happened inside apply, so the caller gets a completed
                // Completable.
                CompletableEmpty.INSTANCE
            } else {
                // Signed out: wipe the locally stored favourites state
                (owner.refreshScheduler as FavouritesSyncWorker).cancelRefresh()

                val favouriteDao = (owner.favouritesStore as ZenbeVoFavouritesRoomStore).favouriteDao()
                // No delete runs until the returned chain is subscribed, and each then runs on the
                // io scheduler.
                val favouritesClientTeardown = Completable.fromCallable { favouriteDao.delete() }
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())

                val syncClient = owner.sourceProvider as FavouritesSync
                val placesRecordDao = (syncClient.placesStore as ZenbeVoPlacesRoomStore).placesRecordDao()
                val placesTeardown = Completable.fromCallable { placesRecordDao.removeAllFavouriteRecords() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                val locationDao = (syncClient.favouritesStore as ZenbeVoFavouritesRoomStore).locationDao()
                // Completable.merge subscribes to both deletes at once, so place records and
                // stored locations can be cleared in parallel.
                val cacheTeardown = Completable.merge(
                    listOf(
                        placesTeardown,
                        Completable.fromCallable { locationDao.delete() }
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                    )
                )

                // Favourites are cleared before the caches. Because doOnComplete sits before
                // onErrorComplete, FavouritesAction kind 2 runs only when every delete succeeds.
                // An error goes to FavouritesConsumer kind 0 and is then turned into completion.
                favouritesClientTeardown
                    .andThen(cacheTeardown)
                    .doOnError(FavouritesConsumer(owner, 0))
                    .doOnComplete(FavouritesAction(owner, 2))
                    .onErrorComplete()
            }
        }
        1 -> {
            t as List<FavouriteModel>
            (owner.sourceProvider as FavouritesSync).let { syncClient: FavouritesSync ->
                val customLocationFavourites = t.filter {
                    (it.type as FavouriteType) == FavouriteType.CUSTOM_LOCATION
                }
                // With no custom-location favourites the list is emitted unchanged and the
                // repository is not queried. For three favourites with one custom location, that
                // one item id is looked up, and orderedFavourites gets the full list and the first
                // result.
                if (customLocationFavourites.isEmpty()) {
                    Single.just(t)
                } else {
                    (syncClient.locationStore as CustomLocationRepository)
                        .observeCustomLocations(
                            ArrayList(customLocationFavourites.map { it.itemId })
                        )
                        .firstOrError()
                        .map { locations ->
                            syncClient.orderedFavourites(t, locations)
                        }
                }
            }
        }
        2 -> {
            t as FavouriteListModel
            (owner.sourceProvider as FavouritesSync).deleteFavourites(t.items)
        }
        // Same delete as kind 2, but the list is then re-emitted so the chain can go on with it.
        3 -> {
            t as FavouriteListModel
            (owner.sourceProvider as FavouritesSync)
                .deleteFavourites(t.items)
                .andThen(Single.just(t))
        }
        else -> {
            t as AccountState
            // A missing first-sync flag counts as false here, so a new user takes the authorized
            // supervised path.
            if (!(StoreFlags.getFlag(
                    (owner.continuation as StoreRegistry).getStore(StoreManager.StoreType.USER),
                    "key_first_sync_successful_1"
                ) ?: false)
            ) {
                //First time sync
                (owner.accountProvider as AccountApiClient)
                    .authorizedCompletable(owner::superviseFavouritesSync)
            } else {
                // Otherwise stored favourites are read once on io, converted to a list model and
                // passed to FavouritesApplyFunction kind 3.
                val favouritesStore = owner.favouritesStore as ZenbeVoFavouritesRoomStore
                favouritesStore.favouriteDao()
                    .observeAll()
                    .firstOrError()
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .map { favourites -> favouritesStore.toFavouriteListModel(favourites) }
                    .flatMapCompletable(FavouritesApplyFunction(owner, 3) as Function<Any, CompletableSource>)
            }
        }
    }
}
