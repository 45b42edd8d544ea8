/*
 * Provides the base for stop pickers: a RecyclerView of stops that switches among loading, error,
 * list and a no-stops message. Subclasses supply the adapter, react to a chosen stop, and start
 * observing and loading. onViewCreated wires the list and both click streams before it calls
 * loadStops. showState draws one Outcome of stops, with an optional boarding stop pinned above
 * them. A retry tap on the error view calls observeStops.
 */
package travel.ticketless.app.activities.reserve.stops

import evdevel.BoardingStopItem
import evdevel.DividerItem
import evdevel.StopsAdapter2
import evdevel.StopItem
import evdevel.StopsAdapter
import app.settings.AppSettingsProvider
import travel.ticketless.app.databinding.StopSelectBinding
import app.outcome.AlertsLoading as DataState
import app.outcome.ErrorState
import app.outcome.LoadingState
import app.outcome.Outcome
import app.util2.fadeIn
import app.util2.fadeOut
import app.util2.setInsetsListenerWithOffset
import app.util2.throttleFirstClicks
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reserve2.ErrorMapper
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import org.koin.android.ext.android.inject
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment

/**
 * Common fragment for stops
 */
abstract class EvdeVelFragment : BaseTicketlessFragment(R.layout.stop_select) {

    /**
     * This is only used to throttle taps on the error view's retry button.
     */
    private val configManager: AppSettingsProvider by inject()

    private val errorMapper: ErrorMapper by inject()

    private val binding by fragmentViewBinding(StopSelectBinding::bind)

    /**
     * This is called during setup, for the click subscription and on every data state. It must
     * return the same instance each time, or the items would be written into an adapter other than
     * the one whose clicks are handled and which is shown.
     */
    abstract fun getAdapter(): StopsAdapter2

    abstract fun observeStops()

    abstract fun loadStops()

    /**
     * This receives whatever clickSubject emits, cast to ReservableStopModel. Any other emitted
     * type throws here.
     */
    abstract fun onStopSelected(reservableStopModel: ReservableStopModel)

    override fun onDestroyView() {
        super.onDestroyView()
        // This detaches the adapter so it does not keep the destroyed view registered as its
        // observer.
        binding.recyclerView.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@EvdeVelFragment.getAdapter() as RecyclerView.Adapter<*>
            setHasFixedSize(true)
            setInsetsListenerWithOffset(0)
        }

        (getAdapter() as StopsAdapter).clickSubject.subscribe { stopModel ->
            onStopSelected(stopModel as ReservableStopModel)
        }.also(disposables::add)

        // A retry calls observeStops, not loadStops.
        binding.errorView.button.throttleFirstClicks(configManager).subscribe {
            observeStops()
        }.also(disposables::add)

        // Called last so that the first state arrives after the adapter and both click
        // subscriptions exist.
        // The pickers observe the states in loadStops and request the stops in observeStops.
        loadStops()
    }

    /**
     * The boardingStop is only used when the data is non-empty.
     */
    fun showState(state: Outcome<List<ReservableStopModel>>, boardingStop: ReservableStopModel?) {
        when (state) {
            is LoadingState -> {
                binding.recyclerView.visibility = View.GONE
                binding.errorView.visibility = View.GONE
                // This fades the loading view in, using a 200L argument, once the list and error
                // view are hidden.
                binding.loadingView.fadeIn(200L)
            }
            is ErrorState -> {
                binding.loadingView.fadeOut()

                binding.recyclerView.visibility = View.GONE
                // The error view shows errorMapper's report with retryable set, and its button is
                // the retry wired in onViewCreated.
                binding.errorView.apply {
                    set(errorMapper.reportError(state.error, retryable = true))
                    visibility = View.VISIBLE
                }
            }
            is DataState -> {
                val stops = state.data
                when {
                    stops.isNotEmpty() -> {
                        binding.loadingView.fadeOut()
                        binding.errorView.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        // The adapter's own items list is cleared and refilled in place.
                        // notifyDataSetChanged then redraws every row.
                        with(getAdapter() as StopsAdapter) {
                            val items = items
                            items.clear()
                            // When a boarding stop is given, it comes first and is always followed
                            // by a divider.
                            boardingStop?.let {
                                items.add(BoardingStopItem(it))
                                items.add(DividerItem)
                            }
                            stops.forEachIndexed { index, stop ->
                                items.add(StopItem(stop))
                                // A divider goes only between stops, never after the last one. For
                                // example, a boarding stop B with stops X, Y, Z gives 7 items:
                                // Boarding(B), Divider, Stop(X), Divider, Stop(Y), Divider,
                                // Stop(Z). Without B, the same stops give 5 items.
                                if (index < stops.size - 1) items.add(DividerItem)
                            }
                            notifyDataSetChanged()
                        }
                    }
                    // When the list is empty, the error view is reused as a plain message, with
                    // its title and button text cleared. The boarding stop is not shown. The
                    // adapter's items are left as they were, hidden with the list.
                    stops.isEmpty() -> {
                        binding.loadingView.fadeOut()
                        binding.recyclerView.visibility = View.GONE
                        binding.errorView.apply {
                            errorTitle = null
                            errorMessage = getString(R.string.reserve_no_stops_error_message)
                            buttonText = null
                            setIconDrawable(R.drawable.icon_warning_primary_400)
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
