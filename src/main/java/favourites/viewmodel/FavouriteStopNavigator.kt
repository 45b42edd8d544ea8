package favourites.viewmodel

import androidx.lifecycle.LifecycleOwner
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType

/**
 * Navigation out of the favourite stop list: sign in, manage favourites, pick a location, or hand
 * a chosen favourite back to the caller.
 */
interface FavouriteStopNavigator {
    fun openSignIn()

    fun onFavouriteSelected(favourite: FavouriteItemModel)

    fun observeLifecycle(owner: LifecycleOwner)

    fun openManageFavourites()

    fun selectLocation(type: LocationType)

    /**
     * The stop tapped in the list.
     */
    data class FavouriteStopDetails(val stopId: String, val name: String?, val stopCode: String?)
}
