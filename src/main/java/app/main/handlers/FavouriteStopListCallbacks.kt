/*
 * Handles navigation for the favourite stop list screen and owns its location-selection result
 * launcher. observeLifecycle adds this object to a lifecycle, and the launcher is registered in
 * the onCreate callback. Calling selectLocation before onCreate has run fails on the uninitialized
 * lateinit field. Picked locations come back through ActivityResultHandler in its
 * favourite-selection mode, which adds them as favourites.
 */
package app.main.handlers

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import favourites.viewmodel.FavouriteStopNavigator
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListActivity
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesActivity
import travel.ticketless.app.activities.susi.common.SusiActivity

class FavouriteStopListCallbacks @JvmOverloads constructor(private val activity: FavouriteStopListActivity) : FavouriteStopNavigator, DefaultLifecycleObserver {

    private lateinit var selectLocationHandler: ActivityResultLauncher<Intent>

    override fun openSignIn() {
        ActivityLauncher.startActivityForResultDefaults(null, activity, SusiActivity::class, ActivityTransition.SlideUp, ActivityTransition.SlideDown, null)
    }

    override fun onFavouriteSelected(favourite: FavouriteItemModel) {
        val data = Intent()
        data.putExtra("selected_favourite", favourite)
        activity.setResult(Activity.RESULT_OK, data)
        // The chosen favourite goes back to the caller as a RESULT_OK result under
        // selected_favourite, and then the screen closes.
        activity.finish()
    }

    override fun observeLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // registerForActivityResult has to run before the activity is started, which is why
        // registration happens in the lifecycle's create step rather than when a location is
        // requested.
        selectLocationHandler = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(activity, ActivityResultHandler.FAVOURITE_SELECTION_CALLBACKS))
    }

    override fun openManageFavourites() {
        ActivityLauncher.startActivityWithTransition(activity, ManageFavouritesActivity::class, ActivityTransition.SlideUp, ActivityTransition.SlideDown, null)
    }

    override fun selectLocation(type: LocationType) {
        ActivityLauncher.openLocationSelection(activity, type, selectLocationHandler)
    }
}
