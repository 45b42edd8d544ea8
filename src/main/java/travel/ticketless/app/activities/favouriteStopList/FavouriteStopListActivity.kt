/*
 * Hosts the favourite stop list screen: the base activity inflates the layout, the view is bound
 * lazily, a Koin view model is exposed, and onCreate attaches the injected navigator to this
 * activity's lifecycle.
 */
package travel.ticketless.app.activities.favouriteStopList

import android.os.Bundle
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.activityViewBinding
import travel.ticketless.app.databinding.ActivityFavouriteStopListBinding
import favourites.viewmodel.BaseFavouritesViewModel
import favourites.viewmodel.EdgeInsetsHost
import favourites.viewmodel.FavouriteStopNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity
import app.util2.ViewUtils2

class FavouriteStopListActivity :
    BaseTicketlessActivity(R.layout.activity_favourite_stop_list),
    EdgeInsetsHost {
    private val binding by activityViewBinding(ActivityFavouriteStopListBinding::bind)
    val viewModel by viewModel<BaseFavouritesViewModel>()

    override val isLocationSelection: Boolean = true
    /**
     * A hosted FavouriteStopListFragment without an EdgeInsetsHost parent fragment reads this
     * through EdgeInsetsHost and then offsets its list bottom by the navHeight dimension.
     */
    override val isBottomInsetEnabled: Boolean = true

    private val favouriteStopLauncher: FavouriteStopNavigator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The navigator observes this activity's lifecycle, and the toolbar's navigation icon
        // simply finishes the activity.
        favouriteStopLauncher.observeLifecycle(this)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        ViewUtils2.clearInsetsListener(binding.toolbar)
    }
}
