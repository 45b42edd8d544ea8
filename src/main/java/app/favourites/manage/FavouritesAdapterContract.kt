package app.favourites.manage

import androidx.recyclerview.widget.ItemTouchHelper
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import io.reactivex.rxjava3.core.Observable

/** The manage-favourites list as its screen sees it: the rows shown now. */
interface FavouritesAdapterContract {
    val currentList: List<ListItem>

    /** Drags the favourite rows; attached to the screen's list. */
    val itemTouchHelper: ItemTouchHelper

    /** The rows' edit and delete presses. */
    val events: Observable<FavouritesItem>

    /** Each change of the rows shown, as the previous rows and the current ones. */
    val listUpdates: Observable<Pair<List<ListItem>, List<ListItem>>>

    /** Shows these favourites as the key-location rows, above the other favourites. */
    fun submitKeyLocations(keyLocations: List<FavouriteItemModel>)

    /** Shows these favourite rows below the key locations. */
    fun submitFavourites(favourites: List<ListItem>)
}
