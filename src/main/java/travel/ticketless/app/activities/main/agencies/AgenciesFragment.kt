/*
 * Lists agencies in a RecyclerView under a search toolbar, filling the adapter from the data of
 * the activity-scoped view model. Searches, search-state changes and agency taps are reported to
 * the injected operators listener. The search text lives in operatorsSource, which also holds a
 * scroll position that is used once, after the next data update. Taps are throttled before
 * reaching the listener, and the error view's button asks the view model to load again.
 */
package travel.ticketless.app.activities.main.agencies

import app.agencies.AgenciesViewModelBase
import app.contracts.BaseContract
import agencies.AgencyAdapter
import agencies.AgencyOperatorsListener
import agencies.AgencyOperatorsSource
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import extensions.viewClicks
import app.ticket.display.ActivityCallbacks
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import main.MainEvent
import app.main.MainEventListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.settings.AppSettingsProvider
import androidx.core.graphics.Insets
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentAgenciesListBinding
import app.util2.findParentHost
import util.isNightModeActive

class AgenciesFragment(
    internal val adapter: AgencyAdapter,
    private val operatorsSource: AgencyOperatorsSource,
    internal val operatorsListener: AgencyOperatorsListener,
    private val settings: AppSettingsProvider
) : BaseTicketlessFragment(R.layout.fragment_agencies_list), MainEventListener {
    override fun getScreenName(): String? = "home_operators"

    internal val viewModel by activityViewModel<AgenciesViewModelBase>()

    internal val binding by fragmentViewBinding(FragmentAgenciesListBinding::bind)

    /** Turns a load failure into the error view's content. */
    internal val errorResolver = object : BaseContract {}

    /**
     * Clears the adapter and hides the list. The error view is then shown with a general error
     * icon and the empty-agencies message, with its title and button text set to null.
     */
    internal fun showEmptyState() {
        adapter.setAgencies(emptyList())

        with(binding) {
            recyclerView.visibility = View.GONE

            errorView.setIconDrawable(R.drawable.ic_error_general)
            errorView.errorTitle = null
            errorView.errorMessage = getString(R.string.travel_tokens_list_progress_empty_agencies)
            errorView.buttonText = null
            errorView.visibility = View.VISIBLE
        }
    }

    override fun onItemSelected(bottomPadding: Int, content: Insets?) {
        // This can be called while the fragment has no view, and binding needs one, so it returns
        // early.
        view ?: return
        binding.root.apply {
            // Only the bottom padding is replaced; the left, top and right padding are kept.
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter comes in through the constructor and so outlives the view; it is detached
        // here when the view goes away.
        binding.recyclerView.adapter = null
    }

    override fun onResume() {
        super.onResume()

        findParentHost()?.run {
            // Light status bar icons are requested only when night mode is off.
            setLightStatusBar(!requireContext().isNightModeActive)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            searchToolbar.setOnSearchQueryChangedListener { newText ->
                val oldText = operatorsSource.searchTerms
                // An empty query is stored as null, not as an empty string.
                operatorsSource.searchTerms = if (newText.isEmpty()) null else newText

                // The listener is told when the query is cleared or when a search starts from
                // nothing. For example, null → "a" notifies and "a" → "" notifies, but "ab" →
                // "abc" does not. The check oldText?.isEmpty() != false is true for both a null
                // and an empty oldText.
                if (newText.isEmpty() || (oldText?.isEmpty() != false)) {
                    operatorsListener.onAgencyItemsChanged()
                }
            }

            searchToolbar.setOnSearchStateChangedListener { isSearching ->
                operatorsListener.onMainEvent(MainEvent.SearchStateChanged(isSearching))
            }

            // The toolbar's top padding matches the system bars' top inset. The insets are
            // returned unchanged so they still reach other views.
            ViewCompat.setOnApplyWindowInsetsListener(searchToolbar) { toolbar, insets ->
                toolbar.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
                insets
            }

            with(recyclerView) {
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
                adapter = this@AgenciesFragment.adapter as RecyclerView.Adapter<*>
            }

            // Every emission shows the list and hides the error view, including after a reload
            // started from the error button.
            viewModel.data.observe(viewLifecycleOwner) { list ->
                binding.recyclerView.isVisible = true
                binding.errorView.isVisible = false

                adapter.setAgencies(list)

                (operatorsSource.scrollPosition ?: 0)
                    .takeIf { it > 0 }
                    ?.apply {
                        // A stored position above 0, say 12, scrolls there once and is then
                        // cleared, so later updates do not jump back. A null or 0 skips the
                        // scroll.
                        recyclerView.layoutManager?.scrollToPosition(this)
                        operatorsSource.scrollPosition = null
                    }
            }

            // Cap on click rate
            adapter.clickSubject
                .throttleFirst(
                    settings.client.clickThrottleMillis(),
                    TimeUnit.MILLISECONDS,
                    Schedulers.computation()
                )
                .subscribeBy {
                    // Only the first tap in each clickThrottleMillis window reaches the listener,
                    // together with this fragment.
                    operatorsListener.onAgencySelected(this@AgenciesFragment, it)
                }
                .addTo(disposables)

            errorView.button.viewClicks()
                .subscribeBy {
                    // The result comes back through the data observer above, which hides the error
                    // view.
                    viewModel.load()
                }
                .addTo(disposables)
        }
    }
}
