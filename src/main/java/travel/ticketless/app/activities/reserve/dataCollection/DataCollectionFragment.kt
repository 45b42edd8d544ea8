/*
 * Runs the trip search form of the reserve flow. Taps on refresh, stops, date, time, mode and
 * find-trips are sent to the coordinator, while date, mode, route, stops, passenger and
 * trip-request values from the activity-wide view model are drawn into the views. Picker results
 * come back as fragment results and go to the coordinator. Every subscription is added to the
 * inherited disposables. The code casts the settings provider to ClientConfigSource and the view
 * model to ReserveViewModel, so any other implementation throws ClassCastException.
 */
package travel.ticketless.app.activities.reserve.dataCollection

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentResultListener
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import datacollection.DataCollectionCoordinator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.reserve2.ReserveBaseViewModel
import app.reserve2.ReserveViewModel
import app.reserve2.summary
import app.settings.AppSettingsProvider
import app.settings.isTimeMachineEnabled
import app.settings.passengerLimit
import app.config2.ClientConfigSource as DefaultSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentReserveDataCollectionBinding
import app.util2.ViewSerializerUtils
import app.util2.ViewUtils2

class DataCollectionFragment(
        val configManager: AppSettingsProvider,
        val coordinator: DataCollectionCoordinator
) : BaseTicketlessFragment(R.layout.fragment_reserve_data_collection) {

    /**
     * The binding is built from the fragment's view, so it can be used only while that view
     * exists, from onViewCreated on.
     */
    val binding by fragmentViewBinding(FragmentReserveDataCollectionBinding::bind)

    /**
     * Scoped to the hosting activity, so other fragments in the same activity share this view
     * model and its subjects.
     */
    val viewModel: ReserveBaseViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is tied to this fragment's lifecycle, so results are delivered only while
        // the fragment is active. A picker must set its result on the same parent fragment
        // manager, under this exact key.
        parentFragmentManager.setFragmentResultListener("PICKER_RESULT_KEY", this, FragmentResultListener { _, result -> coordinator.onFragmentResult(result) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast gives access to client, and it throws if the injected provider is any other
        // type.
        val settings = configManager as DefaultSettingsProvider
        if (settings.client.isTimeMachineEnabled()) {
            this.binding.timeMachineBar.isVisible = true
            // Turning the toggle on starts time-machine mode, and turning it off asks the
            // coordinator to request the trip again.
            this.binding.timeMachineBar.setOnToggleListener { timeMachine ->
                if (timeMachine) {
                    coordinator.onTimeMachineEnabled()
                } else {
                    coordinator.requestTripIfAdded()
                }
            }
        }

        // Only show the passenger limit hint when a positive limit is configured
        settings.client.passengerLimit()
                .takeIf { it > 0 }
                ?.let { count ->
                    binding.tvPassengerLimit.apply {
                        isVisible = true
                        // The plural form is chosen by count.toInt() and count fills the
                        // placeholder, so a limit of 4 picks the form for 4 and shows 4.
                        text = resources.getQuantityString(R.plurals.add_multiple_passengers, count.toInt(), count)
                    }
                }

        ViewSerializerUtils
                .throttleFirstClicks(binding.btnRefresh, configManager).subscribe {
                    this.viewModel.refreshTimeMachine()
                }.addTo(disposables)

        ViewSerializerUtils
                .throttleFirstClicks(binding.layoutStops, configManager).subscribe {
                    coordinator.onStopsTapped()
                }.addTo(disposables)

        // Date and time taps share one stream. Each tapped view is reduced to "is it the date
        // layout", so any view other than layoutDate is handled as a time tap.
        Observable
                .merge(
                        ViewSerializerUtils.throttleFirstClicks(binding.layoutDate, configManager),
                        ViewSerializerUtils.throttleFirstClicks(binding.layoutTime, configManager)
                ).map { view ->
                    view.id == binding.layoutDate.id
                }.subscribe { isDatePressed ->
                    if (isDatePressed) {
                        coordinator.onSelectDate()
                    } else {
                        coordinator.onSelectTime()
                    }
                }
                .addTo(disposables)

        ViewSerializerUtils
                .throttleFirstClicks(binding.layoutMode, configManager).subscribe {
                    coordinator.onChangeModeTapped()
                }.addTo(disposables)

        // switchMapSingle waits for the next trips request value before the trips UI opens, and a
        // new tap drops any wait that is still pending. If the observable completes without a
        // value, firstOrError ends this stream with an error.
        ViewSerializerUtils.throttleFirstClicks(binding.btnFindTrips, configManager)
                .switchMapSingle { (viewModel as ReserveViewModel).tripsRequestObservable.firstOrError() }
                .subscribe {
                    coordinator.onShowTripsUi()
                }
                .addTo(disposables)

        val reserveViewModel = viewModel as ReserveViewModel
        // Equal date modes are skipped before formatting. formatDateMode returns a pair that is
        // split into the date text and the mode text.
        reserveViewModel.dateModeSubject
                .distinctUntilChanged()
                .map { reserveViewModel.formatDateMode(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (date, mode) ->
                    binding.tvDate.text = date
                    binding.tvTimeMode.text = mode
                }.addTo(disposables)

        (viewModel as ReserveViewModel).routeSubject
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { route ->
                    binding.tvDeparture.isVisible = route.isPresent
                    // Departure and arrival labels are shown only once a route is chosen.
                    binding.tvArrival.isVisible = route.isPresent
                }
                .addTo(disposables)

        (viewModel as ReserveViewModel).stopsSubject
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only distinct stop values reach the label, so it is rewritten only when the
                    // stops change.
                    binding.tvStops.text = it.summary
                }.addTo(disposables)

        (viewModel as ReserveViewModel).passengersSubject
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The passengers label is hidden whenever the passenger list is empty.
                    binding.tvPassengers.isVisible = it.isNotEmpty()
                }.addTo(disposables)

        // update time machine action bar
        (viewModel as ReserveViewModel).tripsRequestObservable.observeOn(AndroidSchedulers.mainThread()).subscribe { tripInfo ->
            binding.timeMachineBar.setState(tripInfo, true, false)
        }.addTo(disposables)

        ViewUtils2.setInsetsListenerWithOffset(binding.root, 0)
    }

    private companion object
}
