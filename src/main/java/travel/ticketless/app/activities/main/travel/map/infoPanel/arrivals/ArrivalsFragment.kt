/*
 * Hosts the arrivals list and drives it from the activity-scoped BaseMapViewModel. onViewCreated
 * attaches the adapter, sends each state outcome to handleArrivals, and maps row selections to
 * StopCallsEvent for dispatch; that subscription is held in disposables. handleArrivals submits
 * the list, runs or clears a countdown on the progress bar, and asks the host's bottom panel to
 * half-expand. The constructor's adapter and settings are cast to ArrivalsAdapter,
 * RecyclerView.Adapter and ClientConfigSource where they are used, so the instances passed in must
 * be those types.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import android.animation.ValueAnimator
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettingsProvider
import app.agencyinfo.transforms.ArrivalItem
import app.agencyinfo.transforms.ArrivalsAdapter
import app.agencyinfo.transforms.ProductFilter
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContent as ProductListScreen
import app.agencyinfo.transforms.TripPlanRepository
import arrivals.ArrivalsTracker
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.result.BasketResult.LoadingState
import app.result.BasketResult as State
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.infopanel.BaseMapViewModel
import app.infopanel.InfoPanelNavigationCallbacks
import app.notifications.NotificationChannels
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.config2.ClientConfigSource
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.databinding.FragmentArrivalsBinding
import travel.ticketless.app.ui.panel.BottomPanelFragment

class ArrivalsFragment(
    private val adapter: ProductFilter,
    private val factory: TripPlanRepository,
    internal val timeProvider: ArrivalsTracker,
    private val settings: AppSettingsProvider,
    internal val notificationService: NotificationChannels
) : BaseTicketlessFragment(R.layout.fragment_arrivals) {
    internal val binding by fragmentViewBinding(FragmentArrivalsBinding::bind)
    /**
     * The host is looked up on every access: the parent fragment first, then the activity, and
     * null if neither is a ProductListScreen.
     */
    internal val panelHost: ProductListScreen?
        get() = (parentFragment as? ProductListScreen) ?: (activity as? ProductListScreen)

    internal val viewModel by activityViewModel<BaseMapViewModel>()

    /** The hosting screen's navigation, from the activity's scope. */
    internal val navigator: InfoPanelNavigationCallbacks by inject()

    /**
     * The scale is read once, on the first non-loading outcome, and needs an attached context; it
     * falls back to 1 when the setting is absent.
     */
    private val durationScale = lazy {
        Settings.Global.getFloat(
            requireContext().contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        )
    }

    /**
     * There is at most one countdown; it is cleared on a loading state, when no countdown applies,
     * and when the view is destroyed.
     */
    private var progressAnimator: ValueAnimator? = null

    override fun onDestroyView() {
        // The adapter is a constructor field and outlives the view, so the list is detached from
        // it before the view goes.
        binding.arrivalsList.adapter = null

        super.onDestroyView()

        // Stopping the animator ends its update listener's writes to the progress bar.
        progressAnimator?.cancel()
        progressAnimator = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.arrivalsList) {
            adapter = this@ArrivalsFragment.adapter as RecyclerView.Adapter<*>
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.stateLiveData().observe(viewLifecycleOwner, ::handleArrivals)

        (adapter as ArrivalsAdapter).stopSelections
            // A row's show-stop-calls tap (StopSelection) is the handler's StopCallsEvent.
            .map { s -> if (s is arrivals.StopSelection) with(s) { arrivals.StopCallsEvent(stopId, routeName, lozengeColor, textColor, destination, selectable, direction, serialisedStopId) } else s }
            .ofType(arrivals.ArrivalsEvent::class.java)
            .subscribeBy(onNext = { event -> app.dispatch.LambdaDispatcher(24, this).invoke(event) })
            .addTo(disposables)
    }

    private fun handleArrivals(outcome: State<List<ArrivalItem>>) {
        // Manage the progress and timeout
        if (outcome is LoadingState<*>) {
            // A loading state drops the countdown, so the next result starts a fresh one.
            binding.progressBar.isIndeterminate = true
            progressAnimator?.cancel()
            progressAnimator = null
        } else {
            // A scale of 0 means animations are turned off; that case takes the no-countdown
            // branch.
            val duration = durationScale.value.toFloat()
            // The nullable cast accepts a missing host but needs any present host to be an
            // InfoPanelContentFragment; a null futureScheduleUnavailable counts as true here.
            if (
                duration != 0f &&
                ((panelHost as InfoPanelContentFragment?)?.futureScheduleUnavailable != false)
            ) {
                // Dividing by the scale offsets Android's scaling of animator durations, so the
                // bar drains in the configured seconds; for example, 30 s at scale 0.5 gives 60000
                // ms, which plays in 30 s.
                val timeout = (settings as ClientConfigSource).client.timeoutSeconds() * 1_000 / duration
                binding.progressBar.isIndeterminate = false
                binding.progressBar.max = timeout.toInt()

                // A countdown that is running is not restarted by later results, so repeated
                // updates don't reset the bar.
                if (progressAnimator?.isRunning != true) {
                    // The value runs linearly from timeout down to 0, so the bar empties at the
                    // rate of the timeout's duration.
                    progressAnimator = ValueAnimator.ofInt(timeout.toInt(), 0).also {
                        it.interpolator = LinearInterpolator()
                        it.addUpdateListener { animation ->
                            binding.progressBar.progress = animation.animatedValue as Int
                        }
                        it.duration = timeout.toInt().toLong()
                        it.start()
                    }
                }
            } else {
                // No countdown: hide the progress indicator.
                binding.progressBar.isIndeterminate = false
                // A determinate bar at 0 shows empty.
                binding.progressBar.progress = 0

                progressAnimator?.cancel()
                progressAnimator = null
            }
        }

        // Update the data in ArrivalsAdapter.
        val data = outcome.value.orEmpty()

        (adapter as ArrivalsAdapter).submitList(data) {
            // A null value clears the list; the scroll to the top runs only after the new list is
            // committed, and only when it has rows.
            if (data.isNotEmpty()) binding.arrivalsList.scrollToPosition(0)
        }

        // Update the bottom panel
        (panelHost as InfoPanelContentFragment?)?.let { fragment ->
            fragment.bottomPanel()?.setPanelState(BottomPanelFragment.State.HalfExpanded) {
                // The host gets the same list, possibly empty, through the callback given to
                // setPanelState; this happens on every outcome, loading states included.
                fragment.onArrivalsShown(data)
            }
        }
    }
}
