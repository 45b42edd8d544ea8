/*
 * Supplies RxJava steps of the favourites sync, with the constructor kind choosing the step. The
 * steps turn a polling tick into the sync-state stream, write a server list into the Room store,
 * merge with or replace the stored favourites, or run a client sync operation under an authorized
 * account. Each branch casts its untyped input to the type its step expects.
 */
package app.favourites

import app.favouritesdb.SyncOperation
import app.logging.Logger2
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.favourites_api.model.FavouriteListModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class FavouritesApplyFunction(
    private val owner: FavouritesManager,
    private val kind: Int
) : Function<Any, Any> {

    override fun apply(t: Any): Any = when (kind) {

        0 -> {
            t as Long
            // A failed sync-state lookup emits false and completes instead of passing the error
            // on.
            owner.observeSyncState()
                .onErrorReturnItem(false)
        }
        1 -> {
            t as FavouriteListModel
            Logger2.debug(owner.javaClass, { "=== Applying server favourites -> $t" })
            (owner.favouritesStore as ZenbeVoFavouritesRoomStore)
                .replaceFavourites(t)
                .andThen(Single.just(t))
        }
        2 -> {
            t as FavouriteListModel
            Logger2.debug(owner.javaClass, { "=== Replacing existing favourites -> $t" })
            // When merging is on, the stored favourites are read once, filtered by
            // FavouritesFetchFunction kind 2 and combined with the server list by
            // syncLocalFavourites. Otherwise the server list replaces them, as in kind 1.
            if (owner.favouritesSettings().shouldMergeLocalFavourites()) {
                (owner.favouritesStore as ZenbeVoFavouritesRoomStore)
                    .observeFavourites(null)
                    .firstOrError()
                    .map(FavouritesFetchFunction(owner, 2))
                    .flatMap { localFavourites ->
                        owner.syncLocalFavourites(t, localFavourites as List<FavouriteModel>)
                    }
            } else {
                (owner.favouritesStore as ZenbeVoFavouritesRoomStore)
                    .replaceFavourites(t)
                    .andThen(Single.just(t))
            }
        }
        else -> {
            t as SyncOperation
            Logger2.debug(owner.javaClass, { "=== Syncing client favourites -> ${t.name}" })

            (owner.accountProvider as AccountApiClient)
                .authorizedCompletable { account -> owner.syncClientFavourites(account, t) }
        }
    }
}
