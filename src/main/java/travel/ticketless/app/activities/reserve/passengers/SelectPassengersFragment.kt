/*
 * Shows the passenger selection step in a RecyclerView backed by the injected adapter, which must
 * be both a PassengerAdapter and a RecyclerView.Adapter. Lists from the adapter's subject and from
 * the view model's subject are both saved through the coordinator. Each view-model list also goes,
 * unfiltered, to a PassengersCallback. The continue button waits for a trip request and then opens
 * the trips UI.
 */
package travel.ticketless.app.activities.reserve.passengers

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.passengers.AdapterListener
import app.passengers.PassengerAdapter
import app.passengers.PassengersCallback
import passengerselection.PassengersCoordinator
import app.reserve2.ReserveBaseViewModel
import app.reserve2.ReserveViewModel
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentReservePassengersBinding
import app.util2.ViewSerializerUtils
import app.util2.ViewUtils2

/**
 * The adapter is passed in through the constructor and so outlives each view, which is why it is
 * detached in onDestroyView.
 */
class SelectPassengersFragment (
        private val configManager: AppSettingsProvider,
        internal val coordinator: PassengersCoordinator,
        internal val adapter: AdapterListener
) : BaseTicketlessFragment(R.layout.fragment_reserve_passengers) {

    internal val binding by fragmentViewBinding(FragmentReservePassengersBinding::bind)
    internal val viewModel: ReserveBaseViewModel by activityViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching keeps the long-lived adapter from holding on to the destroyed RecyclerView.
        binding.rvPassengers.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvPassengers.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = this@SelectPassengersFragment.adapter as RecyclerView.Adapter<*>
            // A fixed size is declared, so changes in adapter content do not make the RecyclerView
            // measure itself again.
            setHasFixedSize(true)
        }

        (adapter as PassengerAdapter).passengersSubject.distinctUntilChanged().observeOn(
            AndroidSchedulers.mainThread()).subscribe { passengers ->
                coordinator.savePassengers(passengers)
        }.addTo(disposables)

        // A tap waits for the next trips request value, and a newer tap replaces a pending wait.
        ViewSerializerUtils
                .throttleFirstClicks(binding.btnContinue, configManager)
                .switchMapSingle { (viewModel as ReserveViewModel).tripsRequestObservable.firstOrError() }
                .subscribe {
                    coordinator.onShowTripsUi()
                }
                .addTo(disposables)

        (viewModel as ReserveViewModel).passengersSubject
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { coordinator.savePassengers(it) })
                .addTo(disposables)

        (viewModel as ReserveViewModel).passengersSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = PassengersCallback(0, this))
                .addTo(disposables)

        // Called last, after all subscriptions are in place, with an offset of 0.
        ViewUtils2.setInsetsListenerWithOffset(binding.root, 0)
    }
}
