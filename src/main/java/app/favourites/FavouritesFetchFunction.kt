package app.favourites

import app.util2.PollingTimer
import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.favourites_api.model.FavouriteListModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

internal class FavouritesFetchFunction(
    private val owner: FavouritesManager,
    private val kind: Int
) : Function<Any, Any> {

    override fun apply(t: Any): Any = when (kind) {

        0 -> {
            // When enabled, the timer gets an initial delay of 0 and a period of
            // syncIntervalSeconds. When disabled, it never emits.
            if (t as Boolean) PollingTimer.interval(0L, owner.favouritesSettings().syncIntervalSeconds().toLong(), TimeUnit.SECONDS) else Observable.never<Long>()
        }
        1 -> {
            t as List<FavouriteModel>
            (owner.sourceProvider as FavouritesSync).loadFavourites(t)
        }
        2 -> {
            t as List<FavouriteModel>
            // Keeps location favourites that carry a keyLocationType (a guest's home and work), and any other favourite,
            // which the rider saved signed in while this first sync was on its way (signing out empties the store). Kind 2 of
            // FavouritesApplyFunction uses this as the local list to merge.
            t.filter {
                it.type == FavouriteType.LOCATION && it.keyLocationType != null
                    || it.keyLocationType == null
            }
        }
        else -> {
            // The list's locations replace the stored ones first: a location favourite is read with its location.
            // The loaded result is discarded; only completion or an error reaches the caller.
            t as FavouriteListModel
            (owner.favouritesStore as ZenbeVoFavouritesRoomStore).replaceLocations(ArrayList(t.items.mapNotNull { it.location }))
                .andThen((owner.sourceProvider as FavouritesSync).loadFavourites(t.items))
                .flatMapCompletable(SyncPredicates.EMPTY_COMPLETABLE as Function<Any, CompletableSource>)
        }
    }
}
