/*
 * Wires up a ticket screen's navigation bar. Clicks on the last-scanned button are throttled and
 * dispatched, the visibility state of the validation view model shared with the activity is
 * observed, and each distinct state from the tracker is mapped to a last-scan path and handed to a
 * callback on the main thread. All subscriptions go into the base fragment's disposables, and the
 * inset handling is applied to the bar layout last.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.navigation

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import callbacks.NavigationCallback
import app.util2.throttleFirstClicks
import app.settings.AppSettingsProvider
import app.viewmodel2.AppConfig
import app.viewmodel2.addInsetWorkaround
import app.dispatch2.DispatchConsumer
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import sensors.SensorRegistry
import app.tickets2.TicketValidationViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentTicketNavigationBarBinding

/**
 * Dependencies arrive through the constructor, so the fragment has to be created by a factory that
 * supplies them rather than by the default no-argument instantiation.
 */
class TicketNavigationBarFragment(
    private val ticketSource: AppSettingsProvider,
    private val helper: AppConfig,
    private val appStateProvider: AnalyticsTracker,
    private val settings: SensorRegistry
) :

    BaseTicketlessFragment(R.layout.fragment_ticket_navigation_bar) {
    /**
     * The view model is scoped to the host activity, so this fragment and its sibling fragments
     * see the same validation view model instance.
     */
    private val viewModel: TicketValidationViewModel by activityViewModel()
    internal val binding by fragmentViewBinding(FragmentTicketNavigationBarBinding::bind)
    private val clickDisposables by lazy { CompositeDisposable() }

    /**
     * If the visibility value is still null when a state arrives, the mapped path is an empty
     * string rather than null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // throttleFirstClicks collapses rapid repeat taps, and adding the subscription to
        // disposables releases it together with the others.
        binding.lastScannedButton.throttleFirstClicks(ticketSource).subscribe(DispatchConsumer(25, this)).addTo(disposables)

        // Binding to viewLifecycleOwner stops this observer when the view is destroyed, even if
        // the fragment instance is kept.
        viewModel.visibilityState.observe(
            viewLifecycleOwner,
            NavigationCallback(this, 1)
        )

        // The path is the shown ticket's id plus "/lastscan"; the result is delivered on the main
        // thread, where the callback can touch views.
        disposables += appStateProvider.stateSubject
            .distinctUntilChanged()
            .map { viewModel.visibilityLiveData.value?.let { ticketId -> "$ticketId/lastscan" }.orEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = NavigationCallback(this, 0))

        helper.addInsetWorkaround(binding.navigationBarLayout)
    }
}
