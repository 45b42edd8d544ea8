/*
 * Trip history fragment that takes its presenter and screen settings through its constructor and
 * shares a view model scoped to the host activity. Once the view exists, it sets the toolbar's
 * navigation button to finish the activity, clears the toolbar's insets listener, and fills the
 * embedded ComposeView with the trip history UI.
 */
package travel.ticketless.app.activities.triphistory

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.viewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentTripHistoryBinding
import app.trip.history.TripHistoryLambda
import app.trip.history.TripHistoryPresenter
import app.trip.history.TripHistoryScreenBase
import app.trip.history.TripHistoryViewModelBase
import app.util2.clearInsetsListener

internal class TripHistoryFragment(
    val presenter: TripHistoryPresenter,
    val settings: TripHistoryScreenBase,
) : BaseTicketlessFragment(
    R.layout.fragment_trip_history,
) {
    val viewModel: TripHistoryViewModelBase by activityViewModel()

    private val binding by viewBinding(FragmentTripHistoryBinding::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding.topAppBar.setNavigationOnClickListener {
            activity?.finish()
        }

        binding.topAppBar.clearInsetsListener()

        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it is torn
            // down along with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                TripHistoryLambda(this@TripHistoryFragment, 1).invoke(currentComposer, 0)
            }
        }
    }

}
