package mappers

import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import favouritesmodel.FavouriteModelRoom
import io.reactivex.rxjava3.functions.Function

/** Turns the next list order (a count query's result) into the row [model] is stored as. */
internal class OrderedFavouriteMapper(
    val store: ZenbeVoFavouritesRoomStore,
    val model: FavouriteModel,
) : Function<Any, FavouriteModelRoom> {

    override fun apply(order: Any): FavouriteModelRoom = ZenbeVoFavouritesRoomStore.toEntity(model, order as Int)
}
