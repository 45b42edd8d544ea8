package app.favouritesapi

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The favourites store access that app.favourites.FavouritesSync provides: the favourites module
 * also registers that singleton under this type (app.koin.bindings.ModuleBindingFunction 25).
 */
interface FavouritesSyncApi {
    fun deleteFavourites(favourites: List<FavouriteModel>): Completable

    fun deleteFavouriteItems(favourites: List<FavouriteItemModel>): Completable

    fun loadFavourites(favourites: List<FavouriteModel>): Single<List<FavouriteItemModel>>
}
