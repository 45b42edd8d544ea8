package app.favourites.manage

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.location.LocationModel

/**
 * LiveData element types are left open, so each observer has to cast the emitted values itself.
 */
abstract class FavouritesViewModel(application: Application) : AndroidViewModel(application) {
    abstract fun favourites(): LiveData<*>

    abstract fun keyLocations(): LiveData<*>

    abstract fun loadFavourites()

    abstract fun showFavourites(items: List<FavouriteItemModel>)

    abstract fun deleteFavourite(item: FavouriteItemModel)

    abstract fun refresh()

    abstract fun setKeyLocation(type: String, destination: LocationModel)
}
