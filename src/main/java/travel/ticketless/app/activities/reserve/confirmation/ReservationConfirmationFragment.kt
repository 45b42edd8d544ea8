/*
 * Shows a reservation summary screen and gates its submission on the terms checkbox. In onCreate
 * the navigation arguments become reservation requests, stored in the activity-scoped list view
 * model: one for the outbound trip and one more when an inbound trip exists. onViewCreated then
 * binds the trip views, registers handlers for the success and error dialogs, and wires the
 * checkbox and the throttled reserve button. The reserve button starts a confirmation and disables
 * itself. It is enabled again by the error dialog's first button or by re-ticking the checkbox.
 * The success dialog's first button finishes the whole activity.
 */
package travel.ticketless.app.activities.reserve.confirmation

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.navigation.fragment.navArgs
import app.alerts.ui.requireDialogHost
import app.config2.ClientConfigSource
import app.reserve2.ErrorMapper as ReservationErrorMapper
import app.settings.AppSettingsProvider
import app.util2.setInsetsListenerWithOffset
import app.util2.throttledClicks
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import co.zenbevo.android.lib.reservations_api.model.ReservationRequest
import confirmation.AgencyNoticeModel
import confirmation.ConfirmationConsumer
import confirmation.ConfirmationFragmentArgs
import confirmation.ReservationListViewModel
import confirmation.ViewModelBase
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import rx.view.ViewValueEvent
import rx.view.ViewValueObservable
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentReserveConfirmationBinding
import travel.ticketless.app.ui.views.ReservationItemView

internal class ReservationConfirmationFragment(
    @JvmField internal val coordinator: AgencyNoticeModel,
    val errorMapper: ReservationErrorMapper,
    private val configManager: AppSettingsProvider
) : BaseTicketlessFragment(R.layout.fragment_reserve_confirmation) {

    private val navArgs: ConfirmationFragmentArgs by navArgs()

    /**
     * Scoped to the host activity, so the confirmations list outlives this fragment and survives
     * its re-creation.
     */
    internal val activityViewModel by activityViewModel<ViewModelBase>()

    internal val binding by fragmentViewBinding(FragmentReserveConfirmationBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Precondition: the activity's view model must actually be a ReservationListViewModel, or
        // this cast throws.
        val viewModel = activityViewModel as ReservationListViewModel

        val passengers = navArgs.passengers.toList()
        val outboundTrip = navArgs.outboundTrip
        val inboundTrip = navArgs.inboundTrip

        val requests = viewModel.confirmations
        // The list is shared and long-lived, so clearing first stops a re-created fragment from
        // appending duplicate requests.
        requests.clear()
        // Only passengers with a non-zero quantity are part of the reservation
        val travellingPassengers = passengers.filter { it.count > 0 }
        // Example: passengers with counts 2 and 0 give a list holding only the first passenger. A
        // round trip adds two requests that share that same filtered list.
        requests.add(ReservationRequest(outboundTrip, travellingPassengers))
        if (inboundTrip != null) {
            requests.add(ReservationRequest(inboundTrip, travellingPassengers))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialogHost = requireDialogHost()

        val reservationSuccess = "dialog:reservation_success" to mapOf(
            DialogResponse.Button1 to { requireActivity().finish() }
        )

        val reservationError = "dialog:reservation_error" to mapOf(
            DialogResponse.Button1 to { binding.reserveButton.isEnabled = true }
        )

        // Tying the actions to viewLifecycleOwner keeps them from outliving this view.
        dialogHost.registerActions(viewLifecycleOwner, mapOf(reservationSuccess, reservationError))
        ViewValueObservable(binding.checkbox, 0)
            .subscribe(::onAcceptTosToggled)
            .addTo(disposables)

        // Clicks are throttled using the settings provider, which limits rapid repeated taps.
        binding.reserveButton.throttledClicks(configManager)
            .subscribe(::onReserveClicked)
            .addTo(disposables)

        binding.reservationTitleTextView.text = when (navArgs.inboundTrip) {
            null -> getString(R.string.reservation_reserve_one_way_button)
            else -> getString(R.string.reservation_reserve_round_trip_button)
        }

        (binding.outboundJourney as ReservationItemView).bindTrip(
            navArgs.outboundTrip,
            (configManager as ClientConfigSource).client,
            navArgs.passengers.toList()
        )

        // The inbound views are revealed only for a round trip. Both journey views get the
        // unfiltered passenger list, including any with a zero count.
        navArgs.inboundTrip?.let { trip ->
            (binding.inboundJourney as ReservationItemView).bindTrip(
                trip,
                (configManager as ClientConfigSource).client,
                navArgs.passengers.toList()
            )
            binding.inboundTitle.visibility = View.VISIBLE
            binding.inboundJourney.visibility = View.VISIBLE
        }
        binding.root.setInsetsListenerWithOffset(0)
    }

    /** Callback when checkbox is toggled */
    private fun onAcceptTosToggled(checked: ViewValueEvent<CompoundButton>) {
        // The button's enabled state always follows the checkbox, so unticking it disables
        // reserving again.
        binding.reserveButton.isEnabled = checked.view.isChecked
    }

    /** Callback when the reserve button is clicked */
    private fun onReserveClicked(view: View) {
        // Disabled before the confirmation starts, so another tap cannot fire until the error
        // dialog or the checkbox enables the button again.
        binding.reserveButton.isEnabled = false
        ConfirmationConsumer(this, 1).accept(Unit)

    }

    companion object

}
