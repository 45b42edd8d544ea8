/*
 * Shows the favourite stops held by the activity-scoped BaseFavouritesViewModel in a RecyclerView.
 * onViewCreated wires the list and forwards row clicks and empty-view button clicks to
 * FavouriteStopListClickHandler. It also observes two LiveData streams: the stops state fills the
 * adapter and toggles the spinner, and the signed-in state switches between the list and the empty
 * view.
 */
package travel.ticketless.app.activities.favouriteStopList

import app.favourites.rows.SearchResultsAdapter as BaseListAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import travel.ticketless.app.databinding.FragmentFavouriteStopListBinding
import favourites.viewmodel.BaseFavouritesViewModel
import favourites.viewmodel.EdgeInsetsHost
import favourites.viewmodel.FavouriteStopListAdapterFactory
import favourites.viewmodel.FavouriteStopNavigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.result.BasketResult.LoadingState as Refreshing
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import app.util2.ViewUtils2
import app.util2.throttleFirstClicks
import favourites.viewmodel.FavouriteStopListClickHandler
import favourites.viewmodel.FavouritesPayload
import app.favourites.rows.LocatableItem

class FavouriteStopListFragment(
    private val stopAdapter: FavouriteStopListAdapterFactory,
    private val analyticsTracker: AppSettingsProvider,
    val favouriteStopNavigator: FavouriteStopNavigator,
) : BaseTicketlessFragment(R.layout.fragment_favourite_stop_list) {

    private val binding by fragmentViewBinding(FragmentFavouriteStopListBinding::bind)

    /**
     * This comes from the host activity's ViewModelStore, so it is the same instance as
     * FavouriteStopListActivity's viewModel when the fragment sits in that activity.
     */
    private val activityViewModel by activityViewModel<BaseFavouritesViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Location updates start once per fragment creation and are skipped when activity is null.
        activity?.let {
            activityViewModel.startLocationUpdates(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives as long as the fragment, but the view does not; clearing it
        // unregisters the discarded RecyclerView from the adapter.
        binding.list.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // The injected factory object must also be a RecyclerView.Adapter and a
        // SearchResultsAdapter, otherwise these casts throw ClassCastException.
        binding.list.adapter = stopAdapter as RecyclerView.Adapter<*>

        (stopAdapter as BaseListAdapter).clickSubject
            .subscribeBy(onNext = FavouriteStopListClickHandler(this, 1)::invoke).addTo(disposables)

        // The parent fragment, or else the activity, decides whether the list keeps clear of the bottom navigation
        val listener = (parentFragment as? EdgeInsetsHost) ?: (activity as? EdgeInsetsHost)

        // Only an explicit true applies the inset; with no host, or with false, the list gets no
        // navHeight bottom offset.
        if (listener?.isBottomInsetEnabled == true) {
            val bottomInset = requireContext().resources.getDimensionPixelSize(R.dimen.navHeight)
            ViewUtils2.setInsetsListenerWithOffset(binding.list, bottomInset)
        }

        binding.emptyView.button.throttleFirstClicks(analyticsTracker)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = FavouriteStopListClickHandler(this, 0)::invoke).addTo(disposables)

        activityViewModel.getStopsState().observe(viewLifecycleOwner) {
            // A state without a payload submits an empty list, so the old rows are cleared; the
            // callback re-invalidates item decorations after submission.
            val payload = it.dataOrNull() as FavouritesPayload?

            (stopAdapter as BaseListAdapter).submitItems(
                { _, _ -> binding.list.invalidateItemDecorations() },
                (payload?.items ?: emptyList<LocatableItem>()) as List<LocatableItem>
            )

            // The spinner is visible only while the state is the LoadingState aliased as
            // Refreshing.
            binding.loadingSpinner.isVisible = it is Refreshing
        }

        activityViewModel.getSignedInState().observe(viewLifecycleOwner) {
            with(binding.emptyView) {
                // False shows the empty view with its button and hides the list; true does the
                // reverse.
                isVisible = !it

                setIconDrawable(R.drawable.picto_location)
                errorTitle = null
                errorMessage = getString(R.string.search_no_location)
                buttonText = getString(R.string.location_add)
                button.isVisible = true
            }

            binding.list.isVisible = it
        }
    }
}
