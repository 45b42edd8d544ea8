/*
 * Shared base for wallet ticket-list screens: it binds wallet items into a RecyclerView and swaps
 * between the list and a status text plus image for errors, empty lists and the lone
 * AdditionalItsoTickets case. Subclasses supply the views through ticketListViews and may override
 * the layout resource, click handling and pending-action hooks. prepareRecyclerView installs the
 * layout manager, adapter, scroll listener and pull edge effect, and onDestroyView removes the
 * listener and adapter again. Scroll and layout events feed reportFirstVisiblePosition, which
 * forwards the first visible index to onFirstVisibleChanged while the fragment is resumed. Pull
 * gestures lock the parent pager and trigger a refresh, and loading outcomes from the
 * activity-scoped WalletViewModel drive the progress indicator.
 */
package travel.ticketless.app.activities.main.tickets.wallet.ticketList

import androidx.recyclerview.widget.ListAdapter
import app.banner.DispatchFunction
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.lifecycle_utx.lifecycle.doOnResume
import co.zenbevo.android.lib.logging.LogLevel
import app.nav.destinations.OnboardingManager
import app.alerts.ui.reportError
import java.util.Date
import app.result.BasketResult.LoadingState
import app.result.BasketResult.Outcome
import app.logging.LogMessage
import app.logging.Logger2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import constraints.ConstraintTracker
import app.ui.transitions.PlannerCallback
import app.ui.transitions.PullEdgeEffectFactory
import app.nav.destinations.ScreenRoutes
import app.security2.TamperStateUnknown
import tamper.TamperViewModel
import app.settings.AppSettingsProvider
import app.tickets.wallet.TicketCountInvoker
import app.tickets.wallet.TicketListRefreshAction
import ticketlist.TicketViewHolder
import ticketlist.WalletHost
import app.tickets.wallet.WalletItemViews
import app.tickets3.TicketCounter
import ticketlist.TicketsAdapter
import tickets.TicketsRepository
import app.tickets3.WalletFragmentAction2
import walletcore.WalletModel
import app.tickets3.WalletTicketPage
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import travel.ticketless.app.ui.views.PullToRefreshView

abstract class TicketListFragment : BaseTicketlessFragment, TicketCounter, PlannerCallback {

    /**
     * Both constructors only choose which layout resource is handed to the base fragment.
     */
    constructor(variant: Int) : super(2131558555)

    constructor() : super(2131558554)

    abstract val ticketListViews: WalletItemViews

    /**
     * Receives the first visible adapter position from reportFirstVisiblePosition; while null,
     * positions are not reported.
     */
    var onFirstVisibleChanged: WalletFragmentAction2? = null

    /**
     * Scoped to the activity, so every list page in the same activity shares one WalletModel;
     * several calls below cast it to WalletViewModel.
     */
    val viewModel: WalletModel by activityViewModel()

    private val sharedViewModel: TamperViewModel by activityViewModel()

    protected val ticketStore: Lazy<AppSettingsProvider> = inject()

    private val messageProvider: WalletTicketPage by inject()
    private val actionDispatcher: ScreenRoutes by inject()

    private val settings: TicketsRepository by inject()

    // Plurals resource for the additional ITSO tickets message
    @Suppress("PropertyName")
    open val layoutId_: Int = 2131886091

    /**
     * Fires on every scroll delta, so onFirstVisibleChanged can be called many times during one
     * fling.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = reportFirstVisiblePosition()
    }

    open fun prepareRecyclerView(ticketsAdapter: TicketsAdapter) {

        ticketListViews.run {
            recyclerView.run {
                layoutManager = object : LinearLayoutManager(requireContext()) {
                    override fun onLayoutCompleted(state: RecyclerView.State?) {
                        super.onLayoutCompleted(state)

                        // Posting defers the report until this layout pass has finished, so the
                        // first visible position is also reported when items change without any
                        // scrolling.
                        this@run.post(::reportFirstVisiblePosition)
                    }
                }

                // The adapter observes the view lifecycle, so it follows the view rather than the
                // fragment.
                viewLifecycleOwner.lifecycle.addObserver(ticketsAdapter)
                ticketsAdapter.setHasStableIds(true)
                adapter = ticketsAdapter

                setHasFixedSize(true)

                addOnScrollListener(scrollListener)

                val refreshView: PullToRefreshView = refreshView
                val items = items

                // This fragment is passed as the PlannerCallback whose onPullStart, onPullEnd and
                // onRefresh are defined below.
                @Suppress("UNCHECKED_CAST")
                edgeEffectFactory = PullEdgeEffectFactory(refreshView, items as Collection<View>, this@TicketListFragment)
            }
        }
    }

    open fun onTicketClicked(ticketId: String) = Unit

    /**
     * Builds the action to dispatch once the view is resumed.
     * Returning null skips the dispatch.
     */
    open fun createPendingAction(items: List<WalletContract.TicketItem>): ConstraintTracker? = null

    /**
     * Set when scrollToTicketOrDefer cannot highlight yet; cleared once a matching holder is
     * found.
     */
    var pendingScroll: TicketListRefreshAction? = null

    fun showError(e: Throwable) {

        // The add-card case shows a fixed message and image and returns before any logging.
        if (e is WalletContract.AddCardSelectedException) {

            ticketListViews.run {
                statusText.text = getString(2132017816)
                imageView.setImageResource(2131230965)

                recyclerView.visibility = View.GONE
                statusText.visibility = View.VISIBLE
                imageView.visibility = View.VISIBLE
            }
            return
        }

        val level = LogLevel.DEBUG
        if (Logger2.isLoggable(level)) {
            // Frame of the caller that is recorded with the log entry
            val elements = Throwable().stackTrace
            // Takes the frame at index 4 as the caller, or the last frame when the trace is
            // shorter; e.g. 6 frames give elements[4], 3 frames give elements[2].
            val element = when {
                elements.isEmpty() -> null
                elements.size <= 4 -> elements[elements.size - 1]
                else -> elements[4]
            }
            Logger2.log(
                LogMessage(
                    e.message ?: "null",
                    level,
                    Date(),
                    Thread.currentThread().id,
                    Thread.currentThread().name,
                    e,
                    null,
                    javaClass,
                    element?.methodName ?: "n/a",
                    element?.lineNumber ?: -1
                )
            )
        }

        ticketListViews.run {

            // reportError maps the throwable to the message and icon resources shown in place of
            // the list.
            val alerts = messageProvider.reportError(e, true)

            statusText.text = getString(alerts.messageRes)
            imageView.setImageResource(alerts.iconId)

            recyclerView.visibility = View.GONE
            statusText.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
        }
    }

    fun hideError() {
        ticketListViews.run {
            statusText.visibility = View.GONE
            imageView.visibility = View.GONE
            recyclerView.visibility = View.GONE
        }
    }

    fun dispatchPending(items: List<WalletContract.TicketItem>) {
        // Actions are built only while the tamper state equals TamperStateUnknown; a null value or
        // any other state drops the call.
        if (sharedViewModel.tamperState.value?.state != TamperStateUnknown) return

        // When the view is not yet resumed, the method re-runs itself on the next resume with the
        // same items, so the tamper and null-action checks are evaluated again at that point.
        if (viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED) {

            // The default createPendingAction returns null, so nothing is dispatched unless a
            // subclass overrides it.
            val action = createPendingAction(items) ?: return

            (actionDispatcher as OnboardingManager).showIfNeeded(action, true) { ticketId, ticketNumber ->
                TicketCountInvoker(this, items, 0).invoke(ticketId, ticketNumber)
            }
        } else {
            viewLifecycleOwner.lifecycle.doOnResume {
                dispatchPending(items)
            }
        }
    }

    fun showLoading(state: Outcome) {
        // Progress shows only for LoadingState; any other outcome hides it.
        ticketListViews.refreshView.showProgress = state is LoadingState<*>
    }

    fun bindTickets(ticketsAdapter: TicketsAdapter, list: List<WalletContract.TicketItem>) {
        val statusRes: Int
        val imageRes: Int

        when {
            // A list holding only the AdditionalItsoTickets item shows a plural message instead of
            // rows; e.g. count 2 selects the plural form for 2 and formats 2 into it.
            list.size == 1 && list.first() is WalletContract.TicketItem.AdditionalItsoTickets -> {

                (ticketsAdapter as ListAdapter<WalletContract.TicketItem, *>)
                    .submitList(emptyList())

                val item = list.first() as WalletContract.TicketItem.AdditionalItsoTickets

                ticketListViews.run {
                    statusText.text = resources.getQuantityString(layoutId_, item.count, item.count)

                    imageView.setImageResource(2131231185)

                    recyclerView.visibility = View.VISIBLE
                    statusText.visibility = View.VISIBLE
                    imageView.visibility = View.VISIBLE
                }
            }
            // An empty list clears the adapter and takes its message and image resources from
            // getTicketCount and getActiveTicketCount.
            list.isEmpty() -> {

                (ticketsAdapter as ListAdapter<WalletContract.TicketItem, *>)
                    .submitList(emptyList())

                statusRes = getTicketCount()
                imageRes = getActiveTicketCount()
                ticketListViews.run {

                    statusText.text = getString(statusRes)
                    imageView.setImageResource(imageRes)

                    recyclerView.visibility = View.VISIBLE
                    statusText.visibility = View.VISIBLE
                    imageView.visibility = View.VISIBLE
                }
            }
            else -> {

                (ticketsAdapter as ListAdapter<WalletContract.TicketItem, *>)
                    .submitList(list)

                // Any other list is submitted unchanged and the status views are hidden.
                ticketListViews.run {
                    statusText.visibility = View.GONE
                    imageView.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    fun reportFirstVisiblePosition() {

        if (!isResumed) return

        // Falls back to 0 when the layout manager is not a LinearLayoutManager; with no laid-out
        // children, findFirstVisibleItemPosition gives RecyclerView.NO_POSITION (-1), which is
        // passed on as is.
        onFirstVisibleChanged?.invoke(
            (ticketListViews.recyclerView.layoutManager as? LinearLayoutManager)
                ?.findFirstVisibleItemPosition()
                ?: 0
        )
    }

    fun scrollToTicketOrDefer(position: Int, ticketId: String, ticketNumber: String) {
        // Uses only the holder at adapter position 0, and only when the adapter's item count
        // equals position; e.g. position 3 with 3 items highlights, while 5 items store the
        // request in pendingScroll.
        val item = (ticketListViews.recyclerView.findViewHolderForAdapterPosition(0) as? TicketViewHolder)
            ?.takeIf {
                ticketListViews.recyclerView.adapter?.itemCount == position
            }

        when (item) {
            null -> Unit
            else -> {

                // Clearing first means a matched request is consumed even when the view is not
                // resumed and nothing gets highlighted.
                pendingScroll = null

                if (viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                    ticketListViews.recyclerView.scrollToPosition(0)
                    item.highlight(ticketId, ticketNumber)
                }
                return
            }
        }

        pendingScroll = TicketListRefreshAction(this, ticketId, ticketNumber, position)
    }

    /**
     * Re-enables pager swipes after a pull; the host, found through the parent fragment or else
     * the activity, is cast to WalletFragment.
     */
    final override fun onPullEnd() {
        ((parentFragment as? WalletHost) ?: (activity as? WalletHost))?.run {
            (this as WalletFragment).binding.viewPager.isUserInputEnabled = true
        }
    }

    /**
     * Disables pager swipes for the duration of a pull so the drag stays with the list.
     */
    final override fun onPullStart() {
        ((parentFragment as? WalletHost) ?: (activity as? WalletHost))?.run {
            (this as WalletFragment).binding.viewPager.isUserInputEnabled = false
        }
    }

    /**
     * Refresh is delegated to refreshIfIdle on the shared view model.
     */
    final override fun onRefresh() {
        (viewModel as WalletViewModel).refreshIfIdle()
    }

    final override fun onDestroyView() {
        ticketListViews.run {
            recyclerView.run {
                // Detaching the listener and adapter before super stops scroll reports and
                // releases the adapter while the RecyclerView is torn down.
                removeOnScrollListener(scrollListener)
                adapter = null
            }
        }
        super.onDestroyView()
    }

    final override fun onResume() {
        reportFirstVisiblePosition()
        super.onResume()
    }

    /**
     * Both observers are bound to viewLifecycleOwner and stop with the view; each ticketToOpen id
     * is passed to DispatchFunction(23, this).
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (viewModel as WalletViewModel).dialogEvents.observe(viewLifecycleOwner) { state ->
            showLoading(state as Outcome)
        }
        (viewModel as WalletViewModel).ticketToOpen.observe(viewLifecycleOwner) { ticketId -> DispatchFunction(23, this)(ticketId) }
    }
}
