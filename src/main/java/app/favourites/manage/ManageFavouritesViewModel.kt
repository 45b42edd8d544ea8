package app.favourites.manage

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.favourites.FavouritesManager
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteLocationModel
import co.zenbevo.android.lib.location.LocationModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.ZonedDateTime

/**
 * The manage-favourites screen's view model (bound as [FavouritesViewModel] in the
 * ManageFavouritesActivity scope). Favourites come from [favouritesManager]; every list that
 * reaches [itemsSubject] is turned into the screen's rows, key locations first.
 */
class ManageFavouritesViewModel(
    application: Application,
    val favouritesManager: FavouritesManager,
) : FavouritesViewModel(application) {

    /** The favourite rows shown below the key locations, in their order. */
    val favouritesLiveData = MutableLiveData<List<ListItem>>()

    /** The favourites that carry a key-location type (home, work). */
    val keyLocationsLiveData = MutableLiveData<List<FavouriteItemModel>>()

    /** The favourites as last loaded, reordered or edited. */
    val itemsSubject: BehaviorSubject<List<FavouriteItemModel>> = BehaviorSubject.create()

    /** The key location last set, for the list to take in. */
    val keyLocationSubject: BehaviorSubject<FavouriteItemModel> = BehaviorSubject.create()

    private val disposables = CompositeDisposable()

    /** The current subscription to the stored favourites; a new load replaces it. */
    private val loadDisposable = SerialDisposable().also { disposables.add(it) }

    init {
        disposables.add(itemsSubject.subscribe { items ->
            val keyLocations = items.filter { it.favourite.keyLocationType != null }
            keyLocationsLiveData.postValue(keyLocations)
            val rows = items.filter { it.favourite.keyLocationType == null }.map { Favourite(it) }
            ListForwarder(this, 0).invoke(rows)
        })
        loadFavourites()
    }

    override fun favourites(): LiveData<List<ListItem>> = favouritesLiveData

    override fun keyLocations(): LiveData<List<FavouriteItemModel>> = keyLocationsLiveData

    /** Follows the stored favourites of every type; each emission replaces the list. */
    override fun loadFavourites() {
        loadDisposable.set(favouritesManager.favouritesByType(null).subscribe { favourites ->
            ListForwarder(this, 1).invoke(favourites as List<*>)
        })
    }

    override fun showFavourites(items: List<FavouriteItemModel>) = ListForwarder(this, 2).invoke(items)

    /** Removes the favourite from the store and from the list shown. */
    override fun deleteFavourite(item: FavouriteItemModel) {
        disposables.add(favouritesManager.updateFavourite(item, false).subscribe())
        ListForwarder(this, 3).invoke(itemsSubject.value.orEmpty().filter { it.id != item.id })
    }

    override fun refresh() = loadFavourites()

    /**
     * Moves the favourite whose id is [type] (the id location selection hands back) to
     * [destination], stores it and shows it as the current key location.
     */
    override fun setKeyLocation(type: String, destination: LocationModel) {
        val item = itemsSubject.value.orEmpty().firstOrNull { it.id == type } ?: return
        val favourite = item.favourite
        val updated = FavouriteItemModel.Location(
            favourite.copy(
                location = FavouriteLocationModel(favourite.location?.locationId ?: favourite.itemId, destination.latitude, destination.longitude),
                modifiedTimestamp = ZonedDateTime.now(),
            )
        )
        disposables.add(favouritesManager.updateFavourite(updated, true).subscribe())
        keyLocationSubject.onNext(updated)
    }

    /**
     * Stores each favourite with its position in the list as its order. The writes are not tied to [disposables]:
     * the screen closes right after Done, and the writes must still finish.
     */
    override fun saveChanges() {
        val now = ZonedDateTime.now()
        itemsSubject.value.orEmpty().forEachIndexed { index, item ->
            favouritesManager.updateFavourite(item.withUpdates(order = index, modifiedTime = now), true).subscribe()
        }
    }

    override fun onErrorActionClicked() = loadFavourites()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
