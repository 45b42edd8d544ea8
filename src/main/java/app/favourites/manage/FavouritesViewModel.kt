package app.favourites.manage

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.location.LocationModel

/**
 * The manage-favourites screen's view model: the favourite rows and the key locations (home, work) it shows.
 */
abstract class FavouritesViewModel(application: Application) : AndroidViewModel(application) {
    abstract fun favourites(): LiveData<List<ListItem>>

    abstract fun keyLocations(): LiveData<List<FavouriteItemModel>>

    abstract fun loadFavourites()

    abstract fun showFavourites(items: List<FavouriteItemModel>)

    abstract fun deleteFavourite(item: FavouriteItemModel)

    abstract fun refresh()

    abstract fun setKeyLocation(type: String, destination: LocationModel)

    /** Stores the favourites as the screen lists them now (Done). */
    abstract fun saveChanges()

    /** The action of the error message: loads the favourites again. */
    abstract fun onErrorActionClicked()
}
