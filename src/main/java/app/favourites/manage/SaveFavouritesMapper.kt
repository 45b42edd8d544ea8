/*
 * Maps a favourites list to work chosen by id. Id 0 rewrites the stored favourites in list order
 * and then syncs them. Any other id waits for the first key location and inserts it into the list
 * by sort order. Callers must cast the Any result to what their id produces.
 */
package app.favourites.manage

import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import dao.FavouritesUpdateCallable
import favouritesstore.FavouritesRepository
import app.favourites.FavouritesSync
import favouritesstore.RepositoryAction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util2.ClockAndCurveUtils

class SaveFavouritesMapper(
    private val viewModel: ManageFavouritesViewModel,
    private val id: Int,
) : Function<MutableList<FavouriteItemModel>, Any> {
    override fun apply(t: MutableList<FavouriteItemModel>): Any {
        return when (id) {
            0 -> {
                val repository = viewModel.favouritesManager as FavouritesRepository
                val favourites = t.map { it.favourite }
                val store = repository.store as ZenbeVoFavouritesRoomStore
                val dao = store.favouritesDao()
                // Each favourite is stored with its list position and a fresh modification time
                val entities = favourites.mapIndexed { index, favourite ->
                    ZenbeVoFavouritesRoomStore.toEntity(
                        favourite.copy(lastModified = ClockAndCurveUtils.now(store.clock)),
                        index
                    )
                }
                // This is one timestamp for the whole update, read apart from each favourite's own
                // time, so the two may differ slightly.
                val timestamp = ClockAndCurveUtils.now(store.clock).toInstant().toEpochMilli()
                // The write only starts when subscribed and runs on the io scheduler; the sync
                // runs only after the write completes.
                val update = Completable.fromCallable(FavouritesUpdateCallable(dao, entities, timestamp))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                val sync = (repository.sync as FavouritesSync).syncAll(t)
                update.andThen(sync).c(RepositoryAction(repository, 0))
            }
            else -> {
                // Only the first key location is used, and this fails if the subject completes
                // first. The inserter changes t itself.
                viewModel.keyLocationSubject.firstOrError().map(SortedFavouriteInserter(0, t))
            }
        }
    }
}
