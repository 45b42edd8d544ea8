package app.favourites

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import io.reactivex.rxjava3.functions.Function4

/**
 * Joins the loaded stop, place, custom location and location favourites into one list, in that
 * order (FavouritesSync.loadFavourites).
 */
object FavouritesZipper : Function4<Any, Any, Any, Any, List<FavouriteItemModel>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(stops: Any, places: Any, customLocations: Any, locations: Any): List<FavouriteItemModel> =
        (stops as List<FavouriteItemModel>) + (places as List<FavouriteItemModel>) +
            (customLocations as List<FavouriteItemModel>) + (locations as List<FavouriteItemModel>)
}
