/*
 * Lists ticket details in a RecyclerView using an adapter passed in through the constructor. It
 * combines the shared view model's visibilityState with the sign-in state and observes the result
 * for as long as the view lives. onDestroyView detaches the adapter, since the adapter outlives
 * each view.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.info

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.alerts.CallbackObserver
import app.tickets2.TicketValidationViewModel
import app.ticketinfo.TicketInfoAdapter
import app.lifecycle.base.ViewModelBase
import travel.ticketless.app.databinding.FragmentTicketDisplayInfoBinding
import co.zenbevo.android.lib.lifecycle_utx.livedata.combineLatest
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import signin.SignInViewModel

internal class TicketInfoFragment(
    val adapter: TicketInfoAdapter
) : BaseTicketlessFragment(R.layout.fragment_ticket_display_info) {

    private val mainViewModel: TicketValidationViewModel by activityViewModel()
    private val linkViewModel: ViewModelBase by activityViewModel()
    private val binding: FragmentTicketDisplayInfoBinding by fragmentViewBinding(FragmentTicketDisplayInfoBinding::bind)

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is kept across view recreations, so clearing it lets the old RecyclerView be
        // released.
        binding.recycler.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recycler.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            // False lets the list resize as the adapter's content changes.
            it.setHasFixedSize(false)
            it.adapter = adapter as RecyclerView.Adapter<*>
        }
        // Fails with ClassCastException if linkViewModel is not a SignInViewModel. The combined
        // updates reach the callback only while the view lifecycle is active.
        mainViewModel.visibilityState.combineLatest((linkViewModel as SignInViewModel).signInState).observe(viewLifecycleOwner, CallbackObserver(20, com.stripe.android.link.ui.signup.c_2(23, this)))
    }
}
