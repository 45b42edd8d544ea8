/*
 * Registers an activity-result launcher on the manage-favourites activity in onCreate, and its
 * results go to ActivityResultHandler(activity, 2); launcher stays null until this observer is
 * added to a lifecycle and onCreate runs.
 */
package app.main.handlers

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import favourites.FavouritesRepository
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesActivity

class FavouritesResultRegistrar(val activity: ManageFavouritesActivity) : FavouritesRepository, DefaultLifecycleObserver {

    var launcher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(owner: LifecycleOwner) {
        launcher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(activity, 2)
        )
    }
}
