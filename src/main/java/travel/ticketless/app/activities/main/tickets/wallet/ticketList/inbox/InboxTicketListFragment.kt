/*
 * Shows inbox tickets in the shared ticket-list base fragment, using the constructor-supplied
 * adapter as both the list's adapter and the source of ticket positions. When the view is created,
 * prepareRecyclerView runs first. It is overridden here so that, on top of the base setup, a
 * RecyclerScrollObserver reacts to the adapter's data changes. That observer is removed again when
 * the view is destroyed. The wallet view model's selected-ticket events and the throttled
 * ticketUpdates stream both feed InboxEventHandler instances. createPendingAction turns a list of
 * ticket items into a ScreenConfig.
 */
package travel.ticketless.app.activities.main.tickets.wallet.ticketList.inbox

import app.alerts.InboxTransform
import app.config2.ClientConfigSource
import app.main.handlers.MainNavigator
import itemviews.TicketListItemViews
import org.koin.android.ext.android.inject
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import travel.ticketless.app.databinding.FragmentTicketListBinding
import app.nav.destinations.OnboardingLabelProvider
import app.nav.destinations.ScreenConfig
import ticketlist.adapters.TicketListEventHandler as InboxEventHandler
import ticketlist.adapters.TicketListAdapter as InboxVMFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import observers.SimpleEventObserver
import app.recycler.RecyclerScrollObserver
import ticketlist.TicketsAdapter
import app.tickets.wallet.WalletItemViews
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.TicketListFragment
import android.os.Bundle
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class InboxTicketListFragment(
    val ticketsViewModelFactory: InboxVMFactory,
) : TicketListFragment() {
    override fun getTicketCount() = 2132017802

    /** The host's navigator, for the ticket events that leave the list. */
    val navigator: MainNavigator by inject()
    private val binding by fragmentViewBinding(FragmentTicketListBinding::bind)

    override val ticketListViews: WalletItemViews get() = TicketListItemViews(binding)
    override fun getActiveTicketCount() = 2131231033

    /** Scrolls the list to the position of the ticket with the provided ID, if the adapter knows it. */
    override fun onTicketClicked(ticketId: String) {
        ticketsViewModelFactory.positionOf(ticketId)?.let {
            binding.recyclerView.scrollToPosition(it.toInt())
        }
    }


    /**
     * super runs before the adapter is wired, and the call below dispatches to this class's
     * override, so the scroll observer is set up on every view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ticketsViewModelFactory
        prepareRecyclerView(adapter)
        (viewModel as WalletViewModel).selectedTicketLiveData.observe(viewLifecycleOwner, SimpleEventObserver(
            10, InboxEventHandler(this, 1)
        ))
        // Only the first update in each debounceMillis window is delivered. For example, with 300
        // ms, bursts at 0 and 100 ms yield one callback. The cast fails if the store's value is
        // not a ClientConfigSource.
        adapter.ticketUpdates.throttleFirst((ticketStore.value as ClientConfigSource).client.debounceMillis, TimeUnit.MILLISECONDS, Schedulers.computation()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeBy(
            onNext = InboxEventHandler(this, 0)
        ).addTo(disposables)
    }

    override fun prepareRecyclerView(ticketsAdapter: TicketsAdapter) {
        super.prepareRecyclerView(ticketsAdapter)
        val view = ticketListViews.recyclerView
        // If the base setup left the list without an adapter, no observer is registered.
        view.adapter?.let { adapter ->
            val observer = RecyclerScrollObserver(view, 1)
            // The observer is told of every insert, removal or change the adapter reports, for as
            // long as it stays registered.
            adapter.registerAdapterDataObserver(observer)
            // The adapter outlives the view, so the observer goes with the view.
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                // The view lifecycle reaches onDestroy when the view is torn down. Without this
                // removal, each recreated view would add another observer that still holds an old,
                // detached RecyclerView.
                override fun onDestroy(owner: LifecycleOwner) = adapter.unregisterAdapterDataObserver(observer)
            })
        }
    }


    /**
     * Builds a five-part ScreenConfig. The three InboxTransform parts all receive the same data
     * list, differing only in their numeric argument.
     */
    override fun createPendingAction(data: List<WalletContract.TicketItem>) =
        ScreenConfig(
            OnboardingLabelProvider(14),
            InboxTransform(9, data),
            InboxTransform(10, data),
            OnboardingLabelProvider(15),
            InboxTransform(11, data)
        )


}
