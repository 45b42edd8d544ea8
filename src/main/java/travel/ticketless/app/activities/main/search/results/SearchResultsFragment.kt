/*
 * Shows the search results list and a container, switching between them by the shared view model's
 * state: the idle state shows the container, any other state shows the list. On each state change
 * it reloads every item from the injected item source into the results adapter. It forwards the
 * adapter's clicks to onSearchItemClicked. As an ActiveBottomSheetHost reporting active, locked
 * and ready as constant true, it lets a SearchIdleFragment that finds it as parent show vehicles
 * and routes whenever client settings allow.
 */
package travel.ticketless.app.activities.main.search.results

import app.favourites.rows.SearchResultsAdapter as FlavouriteAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.Clock
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.search.state.ListAdapter2 as ListAdapter
import search.SearchItemSource
import search.SearchListAdapter
import app.search.state.SearchViewModelBase
import app.search.state.SearchIdleState
import app.alerts.ui.setItems
import tabs.ActiveBottomSheetHost
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentSearchResultsBinding
import app.util2.setInsetsListenerWithOffset
import app.main.handlers.MainNavigator
import app.search.state.LocationErrorMapper
import errors.ErrorMapperBase
import org.koin.android.ext.android.inject

internal class SearchResultsFragment(
    private val nearbyAdapter: SearchItemSource,
    private val listAdapter: SearchListAdapter,
    val resultsAdapter: ListAdapter,
    val clock: Clock
) : BaseTicketlessFragment(R.layout.fragment_search_results), ActiveBottomSheetHost {

    private val viewModel: SearchViewModelBase by activityViewModel()

    private val binding by fragmentViewBinding(FragmentSearchResultsBinding::bind)

    /** The members app.search.ui.SearchResultsHandler (another version's results page, which nothing builds) reads. */
    val searchViewModel: SearchViewModelBase get() = viewModel
    val mainNavigationHandler: MainNavigator by inject()
    /** The search's error mapper (app.search.state's LocationErrorMapper). */
    val errorHandler: ErrorMapperBase = LocationErrorMapper()
    internal fun getBinding(): FragmentSearchResultsBinding = binding

    /**
     * Because this is fixed true, child pages that consult this host's isActive, such as the
     * history page, apply their tab-bar offset.
     */
    override val isActive: Boolean = true

    override val isLocked: Boolean
        get() = true


    override val isReady: Boolean
        get() = true

    override fun onDestroyView() {
        super.onDestroyView()
        binding.recycler.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener returns the insets untouched, so the root does no inset handling of its
        // own.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets -> insets }
        // The top padding is the action bar height plus the search tabs height, so the first row
        // starts below both bars drawn over the list.
        val topPadding = resources.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material) + resources.getDimensionPixelSize(R.dimen.main_search_tabs_height)
        binding.recycler.updatePadding(top = topPadding)
        binding.recycler.updatePadding(top = topPadding)

        binding.recycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = resultsAdapter as RecyclerView.Adapter<*>
            setHasFixedSize(true)
            // A zero-offset inset listener is set only when location is disabled.
            if (viewModel.isLocationEnabled().not()) {
                setInsetsListenerWithOffset(0)
            }
        }

        viewModel.state.observe(viewLifecycleOwner) {
            // The state value is ignored; the whole list is re-read from the item source on every
            // emission.
            resultsAdapter.setItems(nearbyAdapter.searchItems())
        }

        // Idle shows the idle page (container); any other state shows the results list.
        viewModel.state.observe(viewLifecycleOwner) {
            // Both visibilities come from the same check, so exactly one of container and list is
            // shown for any state.
            binding.container.isVisible = it is SearchIdleState
            binding.recycler.isVisible = it !is SearchIdleState
        }

        //adapter clicks
        (resultsAdapter as FlavouriteAdapter).clickSubject.subscribeBy(onNext = { viewModel.onSearchItemClicked(it) }).addTo(disposables)

    }
}
