/*
 * Shows expired tickets in the shared ticket-list base fragment, with the constructor-supplied
 * adapter serving both as the list's adapter and as the lookup for scroll positions. When the view
 * is created, the adapter is handed to prepareRecyclerView, and wallet list events are sent to an
 * ExpiredTicketListCallback. The adapter's ticketUpdates stream is also throttled by the
 * configured debounceMillis and delivered on the main thread. That subscription goes into
 * disposables, so its lifetime follows however the base class clears that container.
 */
package travel.ticketless.app.activities.main.tickets.wallet.ticketList.expired

import app.config2.ClientConfigSource
import app.main.handlers.MainNavigator
import org.koin.android.ext.android.inject
import itemviews.TicketListItemViews
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import travel.ticketless.app.databinding.FragmentTicketListBinding
import app.wallet.tickets.ExpiredTicketListCallback
import app.wallet.tickets.TicketAdapter as TicketsVMFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import walletdata.WalletState
import observers.SimpleEventObserver
import app.tickets.wallet.WalletItemViews
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.TicketListFragment
import android.os.Bundle
import android.view.View

class ExpiredTicketListFragment(
    val ticketsViewModelFactory: TicketsVMFactory,
    private val ticketsListener: WalletState
) : TicketListFragment() {
    override fun getTicketCount() = 2132017655

    /** The host's navigator, for the ticket events that leave the list. */
    val navigator: MainNavigator by inject()
    private val binding by fragmentViewBinding(FragmentTicketListBinding::bind)
    /**
     * Each read builds a new TicketListItemViews around the current binding, so it is only usable
     * while the fragment has a view.
     */
    override val ticketListViews: WalletItemViews get() = TicketListItemViews(binding)
    override fun getActiveTicketCount() = 2131231185
    override val layoutId_ = 2131886090

    /**
     * Scrolls the list to the position of the ticket with the provided ID, if the adapter knows it.
     */
    override fun onTicketClicked(ticketId: String) {
        // A null position means the adapter does not hold that ID, and the list is left where it
        // is.
        ticketsViewModelFactory.positionOf(ticketId)?.let {
            binding.recyclerView.scrollToPosition(it.toInt())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same constructor-supplied adapter is reused each time the view is recreated, not
        // built per view.
        val adapter = ticketsViewModelFactory
        prepareRecyclerView(adapter)
        (viewModel as WalletViewModel).ticketListLiveData.observe(
            viewLifecycleOwner,
            SimpleEventObserver(9, ExpiredTicketListCallback(this, 0))
        )
        // throttleFirst passes the first update and drops the rest for the window. With
        // debounceMillis 500 and updates at 0, 200 and 600 ms, the ones at 0 and 600 get through.
        // Timing runs on the computation scheduler and the callback runs on the main thread. The
        // cast throws if ticketStore holds anything other than a ClientConfigSource.
        adapter.ticketUpdates.throttleFirst((ticketStore.value as ClientConfigSource).client.debounceMillis, TimeUnit.MILLISECONDS, Schedulers.computation()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeBy(
            onNext = ExpiredTicketListCallback(this, 1)
        ).addTo(disposables)
    }

}
