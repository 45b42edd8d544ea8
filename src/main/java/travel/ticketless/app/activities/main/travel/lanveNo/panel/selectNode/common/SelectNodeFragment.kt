/*
 * Shared base for a screen where the user searches for and picks a journey node. A subclass
 * supplies the view model wiring and `bindVMObservers` feeds each `SelectNodeBase` state into
 * `setContent`, which switches between the progress view, the error view and the result list.
 * Typed text, current-location taps, retry taps and result-row clicks become calls to the abstract
 * `onQueryChanged`, `replayLastQuery` and `onNodeSelected`. The `nodeAdapter` is shared between
 * `setContent`, `setProgressVisible` and the click stream, and `onViewCreated` casts it to both
 * `RecyclerView.Adapter` and `SearchResultsAdapter`.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.common

import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import nodes.NodeAdapter
import location.LocationManager
import app.alerts.ui.checkLocationPermissions
import extensions.textChanges
import app.alerts.ui.hasAnyPermission
import app.favourites.rows.HistoryItemAction
import app.favourites.rows.LocatableBase
import app.favourites.rows.LocatableItem
import app.favourites.rows.SearchItemAction
import app.favourites.rows.TransitStopItemAction
import java.util.Optional
import app.util2.fadeIn
import app.util2.fadeOut
import app.util2.postDeferred
import app.util2.throttleFirstClicks
import app.settings.AppSettingsProvider
import app.favourites.rows.SearchResultsAdapter
import app.search.ui.Flagged
import app.lanveno.Coordinator
import app.lanveno.ErrorMapper
import app.lanveno.JourneyPanelViewModel
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import android.os.Bundle
import android.view.View
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.ErrorState
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.IdleState
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.LoadingState
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SearchPayload
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeBase
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.databinding.FragmentJourneyPlannerSelectNodeBinding

abstract class SelectNodeFragment(
    protected val configManager: AppSettingsProvider,
    private val nodeAdapter: NodeAdapter,
    private val locationManager: LocationManager,
    val coordinator: Coordinator,
    private val errorMapper: ErrorMapper,
) : BaseTicketlessFragment(R.layout.fragment_journey_planner_select_node), Flagged {

    val binding by fragmentViewBinding(FragmentJourneyPlannerSelectNodeBinding::bind)
    /**
     * Built once with the fragment, with an empty callback, and passed to every permission check
     * in `checkLocation`.
     */
    private val locationListener = locationManager.requestPermissions(this) { }

    /**
     * The current location is stored on the view's tag so the click handler in `onViewCreated` can
     * read it back without holding other state.
     */
    fun setContent(payload: SelectNodeBase) {
        val currentLocation = payload.currentLocation
        binding.currentLocationView.isVisible = currentLocation != null
        binding.currentLocationView.tag = currentLocation

        // Only a loading state clears the list and fades the content view in; every other state
        // fades it out.
        when (payload) {
            is LoadingState -> {
                nodeAdapter.submitItems(emptyList())
                binding.contentView.fadeIn(200)
            }
            else -> binding.contentView.fadeOut()
        }

        when (payload) {
            is ErrorState -> {
                with(binding) {
                    recyclerView.isVisible = false
                    progressView.isVisible = false

                    // Errors are always shown as retryable, so the error view's button leads to
                    // `replayLastQuery`.
                    val ui = errorMapper.reportError(payload.throwable, isRetryable = true)

                    errorView.set(ui)
                    errorView.fadeIn(200)
                }
            }
            is LoadingState -> setProgressVisible(true)
            is IdleState -> setProgressVisible(false)
            is SearchPayload -> with(binding) {
                // Destructuring takes only `component1`, which is `items`; the current location
                // was already handled above.
                val (items) = payload
                // An empty result shows the "all stops" message in the error view rather than an
                // empty list.
                if (items.isEmpty()) {
                    recyclerView.isVisible = false
                    progressView.isVisible = false
                    with(errorView) {
                        setIconDrawable(R.drawable.ic_ui_pin_message_question)
                        errorTitle = getString(R.string.first_mile_last_mile_bookable_all_stops_error_heading)
                        errorMessage = getString(R.string.first_mile_last_mile_bookable_all_stops_error)
                        fadeIn(200)
                    }
                } else {
                    errorView.isVisible = false
                    progressView.isVisible = false
                    recyclerView.isVisible = true
                    (nodeAdapter as SearchResultsAdapter).submitItems({ _, _ -> recyclerView.scrollToPosition(0) }, items as List<LocatableItem>)
                }
            }
        }
    }

    abstract fun getHintResId(): Int
    abstract fun getSelectedEvent(): String
    abstract fun getNodeTag(): String
    abstract fun getNodeKey(): String

    /**
     * This and `isLocked` and `isReady` always report false and cannot be overridden by
     * subclasses.
     */
    final override fun isActive(): Boolean = false

    abstract fun replayLastQuery()

    abstract fun getJourneyTimeViewModel(): JourneyPanelViewModel

    abstract fun bindVMObservers()
    abstract fun onQueryChanged(query: String)
    abstract fun onNodeSelected(node: SelectNodeContract.NodeModel)

    /**
     * Loading calls this with true and idle with false; both clear the error view, the list and
     * the adapter's items.
     */
    fun setProgressVisible(isVisible: Boolean) {
        binding.errorView.isVisible = false
        binding.recyclerView.isVisible = false
        binding.progressView.isVisible = isVisible
        nodeAdapter.submitItems(emptyList())
    }

    private fun checkLocation() {
        val activities = requireActivity()
        // A null result from the permission check counts as no permission.
        val hasAnyPermission = locationManager.checkLocationPermissions(activities, locationListener)?.hasAnyPermission() ?: false
        if (hasAnyPermission) {
            binding.searchInput.postDeferred()
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the fragment-owned adapter, which outlives each view, so it keeps no reference
        // to the destroyed `RecyclerView`.
        binding.recyclerView.adapter = null
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so permission granted in settings is picked up on return.
        checkLocation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            searchInput.hint = getString(getHintResId())
            toolbar.setNavigationOnClickListener { coordinator.popBackOrHome() }

            with(recyclerView) {
                // The adapter must also be a `RecyclerView.Adapter`, or this cast throws.
                adapter = nodeAdapter as RecyclerView.Adapter<*>
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
            }
        }

        // Observers are bound before the input subscriptions below, so the first state can render
        // before any query is sent.
        bindVMObservers()

        with(binding) {
            // Debounce runs on the computation scheduler with no switch back, so `onQueryChanged`
            // is called off the main thread; a null editable becomes an empty query.
            disposables += searchInput.textChanges()
                .debounce(configManager.client.searchDebounceMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
                .map { it.editable?.toString().orEmpty() }
                .subscribeBy(onNext = this@SelectNodeFragment::onQueryChanged)

            // The view's tag holds the current location set in setContent.
            disposables += currentLocationView.throttleFirstClicks(configManager).subscribeBy {
                // The tag holds whatever the last `setContent` stored; the view is only visible
                // when that was non-null.
                onNodeSelected(currentLocationView.tag as SelectNodeContract.NodeModel.CurrentLocation)
            }

            // Retry re-sends the last query through the subclass.
            disposables += errorView.button.throttleFirstClicks(configManager).subscribeBy { replayLastQuery() }
            // The nodeAdapter must be a SearchResultsAdapter, or this cast throws.
            // Rows that name no node (route, key location and remove actions) select nothing.
            disposables += (nodeAdapter as SearchResultsAdapter).clickSubject
                .mapOptional { Optional.ofNullable(it.toNodeModel()) }
                .subscribeBy(onNext = this@SelectNodeFragment::onNodeSelected)
        }
    }

    final override fun isLocked(): Boolean = false

    final override fun isReady(): Boolean = false
}

/** The node a tapped search row names: a stop, or a search result (from the history or not). */
private fun LocatableBase.toNodeModel(): SelectNodeContract.NodeModel? = when (this) {
    is TransitStopItemAction -> SelectNodeContract.NodeModel.TransitStop(model.transitStop, model.customName)
    is SearchItemAction -> SelectNodeContract.NodeModel.SearchResult(model.searchItem, false, model.customName)
    is HistoryItemAction -> SelectNodeContract.NodeModel.SearchResult(model.historyItem.item, true, model.customName)
    else -> null
}
