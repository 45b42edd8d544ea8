/*
 * Builds the shared operator list screen. onViewCreated attaches the adapter, the layout manager
 * and the spacing to the RecyclerView, then observes the subclass's stateLiveData, and handleState
 * switches the loading, error and list views. A tap on the error view's button shows the loading
 * view, waits the platform short animation time and then calls the subclass's refresh. Adapter
 * events are split: AgencyNoticeModel goes to an OperatorListConsumer and every other event goes
 * to itemListener. The adapter is a constructor field, so the fragment keeps it across view
 * recreations, and onDestroyView clears the RecyclerView's reference to it.
 */
package travel.ticketless.app.activities.purchase.operatorList.common

import android.os.Bundle
import android.view.View
import adapters.OperatorListItemAdapter
import app.operators.ui.OperatorListConsumer
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import ui.decoration.SpacingItemDecoration
import app.util2.setInsetsListenerWithOffset
import extensions.clicks
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import operatorlist.AgencyNoticeModel
import operatorlist.DataState
import operatorlist.ErrorFormatter
import operatorlist.ErrorState
import operatorlist.LoadedState
import operatorlist.LoadingState
import operatorlist.OperatorListAdapter
import operatorlist.OperatorListRepository
import app.settings.AppSettingsProvider
import tags.RefreshTag
import tags.RetryTag
import tickets.TicketRepository
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import operatorlist.ListState as UiState
import travel.ticketless.app.databinding.FragmentPurchaseOperatorListContentBinding

/**
 * Base fragment for an operator list: binds the shared adapter, the list state and the error view.
 */
abstract class OperatorListContentFragment(
    val clickTracker: AppSettingsProvider,
    val fareFormatter: OperatorListRepository,
    val errorFormatter: ErrorFormatter,
    val adapter: OperatorListAdapter,
    val listAdapterFactory: TicketRepository
) : BaseTicketlessFragment(R.layout.fragment_purchase_operator_list_content) {

    /**
     * Observed with viewLifecycleOwner, so updates stop when the view is destroyed and resume on a
     * freshly read instance for the next view.
     */
    abstract val stateLiveData: LiveData<UiState>

    /**
     * Receives every adapter event except AgencyNoticeModel.
     */
    abstract val itemListener: (Any) -> Unit

    /**
     * Runs only after an error-view button tap and the short animation delay; the subclass decides
     * what reloading means.
     */
    abstract fun refresh()

    val binding by fragmentViewBinding(FragmentPurchaseOperatorListContentBinding::bind)

    /**
     * When true, LoadedState turns the error view into a filtered no-matches notice whose button
     * carries RefreshTag.
     */
    abstract val shouldShowEmptyState: Boolean

    final override fun onDestroyView() {
        // Detach the adapter before the view is destroyed
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = binding.recyclerView
        // The same injected instance is cast to OperatorListItemAdapter below for its events
        // stream and for submitList.
        recyclerView.adapter = adapter as RecyclerView.Adapter<*>
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val spacing = recyclerView.resources.getDimensionPixelSize(2131166222)
        recyclerView.addItemDecoration(SpacingItemDecoration(spacing, 0, 0, 1))
        // Tells RecyclerView that adapter changes do not change its own size, so item updates do
        // not trigger a layout of the parent.
        recyclerView.setHasFixedSize(true)
        recyclerView.setInsetsListenerWithOffset(0)
        // Observation starts after the adapter is attached, so the first state can submit its list
        // right away.
        stateLiveData.observe(viewLifecycleOwner, ::handleState)

        // Every tap ends in refresh, whether handleState tagged the button with RetryTag or with
        // RefreshTag.
        val buttonDisposable = binding.errorView.button.clicks()
            .map { binding.errorView.button.tag }
            .doOnNext {
                // The views switch to the loading layout at tap time; the delay below postpones
                // only the refresh call.
                binding.errorView.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.loadingView.visibility = View.VISIBLE
            }
            .delay {
                // Each tap gets its own timer of config_shortAnimTime milliseconds before its
                // refresh runs.
                Observable.timer(
                    resources.getInteger(android.R.integer.config_shortAnimTime).toLong(),
                    TimeUnit.MILLISECONDS
                )
            }
            .subscribe {
                refresh()
            }
        // Kept in disposables, which the base fragment owns, alongside the two adapter
        // subscriptions below.
        disposables.add(buttonDisposable)

        // Forward list item clicks to the item listener
        val itemDisposable = (adapter as OperatorListItemAdapter).events.filter { it != AgencyNoticeModel }.subscribe { itemListener(it) }
        disposables.add(itemDisposable)
        // The invite row's click opens the operator invite page
        disposables.add((adapter as OperatorListItemAdapter).events.filter { it == AgencyNoticeModel }.subscribe(OperatorListConsumer(this, 2)))
    }

    private fun handleState(state: UiState) {
        // LoadingState may carry a null list; it is submitted as an empty list.
        when (state) {
            is LoadingState -> {
                (adapter as OperatorListItemAdapter).submitList(state.data ?: emptyList()) {

                }
                binding.errorView.visibility = View.GONE
                binding.loadingView.visibility = View.VISIBLE
                // The loading view and the list are both left visible, so any data carried by the
                // state shows together with the loader.
                binding.recyclerView.visibility = View.VISIBLE
            }
            // Hides the loading view, and changes the error view only when shouldShowEmptyState is
            // true. Other views keep their previous visibility.
            LoadedState -> {
                binding.loadingView.visibility = View.GONE
                if (shouldShowEmptyState) {
                    binding.errorView.apply {
                        visibility = View.VISIBLE
                        setIconDrawable(R.drawable.ic_filter_24dp)
                        errorTitle = getString(R.string.operator_list_filtered_no_matches_error_title)
                        errorMessage = getString(R.string.operator_list_filtered_no_matches_error_message)
                        buttonText = getString(R.string.operator_list_filtered_no_matches_error_button)
                        button.tag = RefreshTag
                    }
                }
            }
            is ErrorState -> {
                // noNetwork = true is passed for every error, whatever its kind.
                val errorText = errorFormatter.reportError(state.error, noNetwork = true)
                binding.loadingView.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.errorView.apply {
                    set(errorText)
                    button.tag = RetryTag
                    // The list is hidden, so the error view is the only visible content until the
                    // next state arrives.
                    visibility = View.VISIBLE
                }
            }
            is DataState -> {
                (adapter as OperatorListItemAdapter).submitList(state.data) {

                }
                // DataState shows only the list and hides any error or loading view left by an
                // earlier state.
                binding.errorView.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

}
