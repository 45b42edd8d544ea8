/*
 * Shows the active ticket's reservations in a vertical list. The injected adapter is attached to
 * the RecyclerView when the view is created and detached in onDestroyView. When the client
 * settings enable reservations, the reservations of the activity-shared validation view model are
 * observed for the view's lifetime; otherwise the root view is hidden.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.reservations

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.CallbackObserver
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.tickets2.BaseAndroidViewModel
import app.tickets2.TicketValidationViewModel
import app.reservations.ui.ReservationAdapter
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentTicketDisplayReservationsBinding

class TicketReservationsFragment(val adapter: ReservationAdapter, private val settings: AppSettingsProvider) :
    BaseTicketlessFragment(R.layout.fragment_ticket_display_reservations) {
    /**
     * The field is declared as the base type but created as TicketValidationViewModel, which is
     * why the enabled branch can cast it back.
     */
    private val viewModel: BaseAndroidViewModel by activityViewModel<TicketValidationViewModel>()
    private val binding by fragmentViewBinding(FragmentTicketDisplayReservationsBinding::bind)

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter lives as long as the fragment, so clearing it detaches the RecyclerView and
        // keeps the destroyed view from staying reachable through the adapter.
        binding.reservationRecyclerView.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.reservationRecyclerView) {
            // Adapter changes may alter the list's own size, so layout is not skipped on content
            // updates.
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified this picks the fragment's injected adapter rather than the
            // RecyclerView's own adapter property inside with.
            adapter = this@TicketReservationsFragment.adapter as RecyclerView.Adapter<*>
        }
        // With reservations off the whole section is hidden and the reservations are never
        // observed.
        when (settings.client.isReservationsEnabled) {
            // Each recreated view adds a fresh observer, and the old one is removed along with the
            // old view's lifecycle.
            true -> {
                (viewModel as TicketValidationViewModel).reservations.observe(
                    viewLifecycleOwner,
                    CallbackObserver(21, com.stripe.android.link.ui.signup.c_2(29, this))
                )
            }
            false -> {
                binding.root.isGone = true
            }
        }
    }
}
