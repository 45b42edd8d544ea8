/*
 * Shows the recent-search list as one page of the search tabs. On each change of the shared search
 * view model's state, it reloads all items from the injected item source into the injected
 * adapter. It also forwards the adapter's clicks to the view model's onSearchItemClicked. The
 * adapter arrives through the constructor, so it outlives the view: it is attached in
 * onViewCreated and detached in onDestroyView.
 */
package travel.ticketless.app.activities.main.search.results

import app.favourites.rows.SearchResultsAdapter as FlavouriteAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.Clock
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.search.state.ListAdapter2 as ListAdapter
import search.SearchItemSource
import app.search.state.SearchViewModelBase
import app.alerts.ui.setItems
import app.search.ui.TabHostParent
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentSearchHistoryBinding
import app.util2.setInsetsListenerWithOffset
import app.main.handlers.MainNavigator
import org.koin.android.ext.android.inject

internal class SearchHistoryFragment(
    private val adapter: ListAdapter,
    private val historyProvider: SearchItemSource,
    val clock: Clock
) : BaseTicketlessFragment(R.layout.fragment_search_history) {

    private val binding by fragmentViewBinding(FragmentSearchHistoryBinding::bind)

    /**
     * activityViewModel gives the instance scoped to the host activity, so this page reads the
     * same state as the idle and results pages.
     */
    private val viewModel: SearchViewModelBase by activityViewModel()

    /** The members app.search.ui.SearchHistoryHandler (another version's history page, which nothing builds) reads. */
    val historyAdapter: ListAdapter get() = adapter
    val searchViewModel: SearchViewModelBase get() = viewModel
    val mainNavigationHandler: MainNavigator by inject()
    internal fun getBinding(): FragmentSearchHistoryBinding = binding

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives as long as the fragment, not the view; clearing it here stops a
        // destroyed RecyclerView staying referenced by the adapter's observers.
        binding.recycler.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The injected list adapter is cast to RecyclerView's adapter type to be attached.
            adapter = this@SearchHistoryFragment.adapter as RecyclerView.Adapter<*>
            setHasFixedSize(true)
            val tabHost = (parentFragment as? TabHostParent ?: activity as? TabHostParent)
            // This is false when neither the parent fragment nor the activity is a TabHostParent,
            // or when that host has no bottom-sheet host; then no inset listener is set.
            val isTabHostActive = tabHost?.let { parent -> (parent as SearchIdleFragment).parentTabHost?.isActive } ?: false
            if (isTabHostActive) {
                // The offset is the tab bar height, so the last rows can scroll clear of the
                // bottom tab bar.
                setInsetsListenerWithOffset(requireContext().resources.getDimensionPixelSize(R.dimen.main_tab_bar_height))
            }
        }

        viewModel.state.observe(viewLifecycleOwner) {
            // The emitted state itself is unused; every emission re-reads the full list from the
            // item source.
            val list = historyProvider.searchItems()
            adapter.setItems(list)

        }
        (adapter as FlavouriteAdapter).clickSubject.subscribeBy(onNext = { viewModel.onSearchItemClicked(it) }).addTo(disposables)
    }
}
