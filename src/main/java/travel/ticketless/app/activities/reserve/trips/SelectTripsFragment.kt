/*
 * Base screen for picking a trip on a given day, with a day tab strip, a trip list, a progress bar
 * and an error view; subclasses supply the adapter and the data sources. onViewCreated attaches
 * the adapter to the list, calls subscribeToDates, wires the error button to goBack and tab clicks
 * to selectDate, and calls subscribeToTrips last. renderState and populateDateTabs are helpers
 * that subclasses call to drive the views. Every subscription goes into the shared disposables
 * exposed as compositeDisposable.
 */
package travel.ticketless.app.activities.reserve.trips

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import travel.ticketless.app.databinding.LayoutTripsBinding
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.reserve2.ErrorMapper as ReservationsErrorFormatter
import events.ClickEventSource
import extensions.clicks
import extensions.format
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import trips.TripsAdapter
import listing.TripsListAdapter
import org.koin.android.ext.android.inject
import app.settings.AppSettingsProvider
import app.result.BasketResult
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import app.util2.fadeOut
import app.util2.setInsetsListenerWithOffset
import app.util2.fadeIn

abstract class SelectTripsFragment : BaseTicketlessFragment(R.layout.layout_trips) {

    val binding: LayoutTripsBinding by fragmentViewBinding(LayoutTripsBinding::bind)

    private val appSettingsProvider: AppSettingsProvider by inject()

    private val formatter by inject<ReservationsErrorFormatter>()

    /**
     * Exposes the base class's disposables so that subclasses add their subscriptions to the same
     * container as the click subscriptions made here.
     */
    val compositeDisposable get() = disposables

    abstract fun subscribeToTrips()
    abstract fun subscribeToDates()
    abstract fun selectDate(time: ZonedDateTime)

    /**
     * Must also be a RecyclerView.Adapter, since onViewCreated casts it to one, and renderState
     * casts it further to TripsAdapter when trips arrive.
     */
    abstract val adapter: TripsListAdapter<*>

    abstract fun goBack()

    /**
     * Chooses which of the progress bar, trip list and error view is visible for the outcome;
     * selected is passed to the adapter only when the trip list is non-empty.
     */
    fun renderState(state: BasketResult.Outcome, selected: Int) {
        when (state) {
            is BasketResult.LoadingState<*> -> {
                binding.tripsList.visibility = View.GONE
                binding.tripsErrorView.visibility = View.GONE
                binding.progressBar.fadeIn(200L)
            }
            is BasketResult.AlertsLoading<*> -> {
                // The outcome's data is cast to a list; an empty list shows the error view with a
                // fixed empty-trips message and icon, and with no title or button.
                with(state.data as List<*>) {
                    if (isNotEmpty()) {
                        binding.progressBar.fadeOut()
                        binding.tripsErrorView.visibility = View.GONE
                        binding.tripsList.visibility = View.VISIBLE
                        (adapter as TripsAdapter).submitCollection(this, selected)
                    } else {
                        binding.progressBar.fadeOut()
                        binding.tripsList.visibility = View.GONE
                        binding.tripsErrorView.apply {
                            errorTitle = null
                            errorMessage = getString(R.string.ticketless_basket_error_empty_trips)
                            buttonText = null
                            setIconDrawable(R.drawable.ic_no_trips)
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
            is BasketResult.ErrorState<*> -> {
                // An error hides the list and fills the error view from the formatter, asking for
                // the account alert prefix.
                binding.progressBar.fadeOut()
                binding.tripsList.visibility = View.GONE
                binding.tripsErrorView.apply {
                    set(formatter.format(state.error, shouldAddAccountAlertPrefix = true))
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Adds one tab per day, labelled with the app's day format in the default locale and tagged
     * with the date itself, which the tab click handler in onViewCreated casts back to
     * ZonedDateTime. The tab to select is the day whose day of year equals the selected date's; if
     * several match, the last one wins, and if none match, the first tab is selected.
     */
    fun populateDateTabs(range: TripDateRange) {
        var tabToSelect = 0
        range.days.forEachIndexed { dayIndex, date ->
            val tabs = binding.dateTabs
            val tab = tabs.newTab()
            tab.text = DateTimeFormatter.ofPattern(getString(R.string.date_format_day), Locale.getDefault()).format(date)
            tab.tag = date
            tabs.addTab(tab)
            if (date.dayOfYear == range.selected.dayOfYear) {
                tabToSelect = dayIndex
            }
        }

        val tabs = binding.dateTabs
        tabs.getTabAt(tabToSelect)?.select()
        // The same tab is selected again 100 ms later, after work already queued on the view has
        // run.
        tabs.postDelayed({
            tabs.getTabAt(tabToSelect)?.select()
        }, 100L)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter belongs to the fragment and outlives each view, so it is detached from the
        // list when the view is destroyed.
        binding.tripsList.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.tripsList) {
            val layoutManager = LinearLayoutManager(requireContext())
            this.layoutManager = layoutManager
            adapter = this@SelectTripsFragment.adapter as RecyclerView.Adapter<*>
            setHasFixedSize(true)
            setInsetsListenerWithOffset(0)
        }

        // The list already has its adapter here, and the dates are subscribed before the tab click
        // listener is attached; trips are subscribed last.
        subscribeToDates()

        compositeDisposable.add(binding.tripsErrorView.button.clicks().subscribe { goBack() })

        compositeDisposable.add(ClickEventSource(binding.dateTabs, 1).subscribeBy { tab ->
            selectDate(tab.tag as ZonedDateTime)
        })

        subscribeToTrips()
    }

}
