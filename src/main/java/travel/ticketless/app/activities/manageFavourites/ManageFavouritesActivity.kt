/*
 * Hosts the manage-favourites screen in its layout and acts as the FragmentHost that hands
 * fragments a dialog manager. On creation it registers the injected FavouritesRepository as a
 * lifecycle observer, which first casts it to FavouritesResultRegistrar.
 */
package travel.ticketless.app.activities.manageFavourites

import android.os.Bundle
import app.dialog.DialogManager
import app.dialog.FragmentHost
import extensions.lazyDialogManager
import favourites.FavouritesRepository
import app.favourites.manage.FavouritesViewModel
import app.main.handlers.FavouritesResultRegistrar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity

class ManageFavouritesActivity : BaseTicketlessActivity(R.layout.activity_favourites), FragmentHost {
    /**
     * Lazy, so the DialogManager is built on the first getFragmentHost call rather than at
     * construction.
     */
    private val dialogManager: Lazy<DialogManager> = lazyDialogManager()
    val viewModel: FavouritesViewModel by viewModel()

    override fun getFragmentHost(): DialogManager = dialogManager.value

    override val enabled: Boolean = true

    private val favouritesLifecycleObserver: FavouritesRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast holds only while the activity scope binds FavouritesResultRegistrar as
        // FavouritesRepository; any other binding throws ClassCastException here.
        lifecycle.addObserver(favouritesLifecycleObserver as FavouritesResultRegistrar)
    }
}
