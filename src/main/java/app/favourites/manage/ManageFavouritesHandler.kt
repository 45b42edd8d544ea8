/*
 * Reacts to one value stream for the manage-favourites fragment, chosen by id. Id 0 puts row lists
 * into the adapter and shows the list, id 1 sets the editing flag, and id 2 acts on row events.
 * Any other id passes stored models to the view model.
 */
package app.favourites.manage

import android.view.View
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import app.main.handlers.ActivityLauncher
import app.main.handlers.FavouritesResultRegistrar as ManageFavouritesRouter
import locationselection.LocationSelectionExtras
import travel.ticketless.app.activities.locationSelection.LocationSelectionActivity
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesFragment

class ManageFavouritesHandler(
    private val fragment: ManageFavouritesFragment,
    private val id: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val items = value as List<ListItem>?
                val adapter = fragment.adapter as ManageFavouritesAdapter
                // A null list throws here instead of clearing the rows. The rows follow the key
                // location rows.
                adapter.submitFavourites(items!!)
                // Every list that arrives, even an empty one, hides the error view and shows the
                // list.
                val binding = fragment.binding
                binding.errorView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
            1 -> {
                // A value that is not a Boolean throws a ClassCastException.
                fragment.isEditing = value as Boolean
            }
            2 -> {
                // Events other than Delete and Edit match no branch and are ignored.
                when (val event = value as FavouritesItem) {
                    is Delete -> {
                        fragment.viewModel.deleteFavourite(event.item)
                        // The snackbar shows as soon as the delete call returns, not when any
                        // later storage work ends.
                        fragment.snackbar.show()
                    }
                    is Edit -> {
                        // The navigator must be a FavouritesResultRegistrar, or this cast throws.
                        val router = fragment.navigator as ManageFavouritesRouter
                        val item = event.item
                        val location = item.location
                        // Only home locations open as Home; everything else is edited as Work
                        val type = when (item.favourite.keyLocationType) {
                            FavouriteKeyLocationType.Home -> LocationSelectionContract.ViewState.LocationType.Home
                            else -> LocationSelectionContract.ViewState.LocationType.Work
                        }
                        val itemId = item.id
                        ActivityLauncher.launch(
                            router.launcher,
                            router.activity,
                            LocationSelectionActivity::class,
                            intentBuilder = LocationSelectionExtras(location, type, itemId, 1),
                        )
                    }
                }
            }
            else -> {
                // The value must be a list of models; the view model turns them into displayed
                // rows.
                fragment.viewModel.showFavourites(value as List<FavouriteItemModel>)
            }
        }
    }
}
