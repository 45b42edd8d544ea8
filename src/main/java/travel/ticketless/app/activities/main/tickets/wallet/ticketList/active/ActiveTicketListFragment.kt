/*
 * The wallet's active ticket page binds the view model's ticket results to a recycler and sends
 * row taps to ticket selection. It opens tickets through the host navigator and lets the empty
 * state's button ask for a refresh. Rows, selection and refresh all go through the shared
 * WalletViewModel, and taps are throttled by the client config's debounce time.
 */
package travel.ticketless.app.activities.main.tickets.wallet.ticketList.active

import constraints.ConstraintTracker
import app.recycler.RecyclerScrollObserver
import app.recycler.TicketAdapter
import android.os.Bundle
import android.view.View
import extensions.viewClicks
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import com.google.android.material.button.MaterialButton
import app.config2.ClientConfigSource
import travel.ticketless.app.databinding.FragmentTicketListActiveBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import itemviews.ActiveTicketItemViews
import java.util.concurrent.TimeUnit
import app.result.BasketResult
import app.nav.destinations.ScreenConfig
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase
import ticketlist.TicketsAdapter
import app.tickets.wallet.WalletItemViews
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.TicketListFragment
import travel.ticketless.app.usecase.ticketingType.TicketingTypeStore
import productlist.nav.TicketsViewModel
import app.main.handlers.MainNavigator
import app.tickets3.OpenTicketEvent
import org.koin.android.ext.android.inject

class ActiveTicketListFragment(
    val ticketsProvider: TicketAdapter,
    val ticketsViewModel: TicketsViewModel,
    val ticketingTypeUseCase: TicketingTypeUseCase
) : TicketListFragment(0) {

    private val binding by fragmentViewBinding { view -> FragmentTicketListActiveBinding.bind(view) }

    /** The host's navigator: a ticket's primary button opens the ticket, as in the inbox and expired lists. */
    private val navigator: MainNavigator by inject()

    override fun getTicketCount() = R.string.ticket_list_active_empty_state

    override fun getActiveTicketCount() = R.drawable.ic_empty_state_card_tap

    /**
     * Only mobile ticketing gets a tracker. Its lambdas read the list passed in when they are
     * called, so three tickets give size 3 with the first and last rows, and an empty list gives 0
     * and two nulls.
     */
    override fun createPendingAction(tickets: List<WalletContract.TicketItem>): ConstraintTracker? =
        when ((ticketingTypeUseCase as TicketingTypeStore).currentType()) {
            TicketingTypeUseCase.TicketingType.Mobile ->
                ScreenConfig(
                    {},
                    { tickets.size },
                    { tickets.firstOrNull() },
                    { tickets.lastOrNull() },
                    0
                )
            TicketingTypeUseCase.TicketingType.Smartcard -> null
        }

    /**
     * Each read builds a new ActiveTicketItemViews over the current binding, so it must not be
     * read after the view is gone.
     */
    override val ticketListViews: WalletItemViews get() = ActiveTicketItemViews(binding)

    override fun prepareRecyclerView(ticketsAdapter: TicketsAdapter) {
        super.prepareRecyclerView(ticketsAdapter)
        // When the base setup leaves no adapter on the recycler, no scroll observer is registered.
        binding.recycler.let { recycler ->
            recycler.adapter?.let { adapter ->
                val observer = RecyclerScrollObserver(recycler, 0)
                adapter.registerAdapterDataObserver(observer)
                // The adapter outlives the view, so the observer goes with the view.
                viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    // Unregistering on the view's destroy keeps a new view from stacking a second
                    // observer on the same adapter.
                    override fun onDestroy(owner: LifecycleOwner) = adapter.unregisterAdapterDataObserver(observer)
                })
            }
        }
    }

    override fun onTicketClicked(ticketId: String) {
        // A ticket the adapter cannot place gives null, and the list stays where it is.
        ticketsProvider.positionOf(ticketId)?.toInt()?.let { position ->
            binding.recycler.scrollToPosition(position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler is prepared before the observers below bind rows into it. They hide it only
        // while loading, and a result with no list keeps the rows already bound.
        prepareRecyclerView(ticketsProvider)

        (viewModel as WalletViewModel).walletStateLiveData.observe(viewLifecycleOwner) { result ->
            binding.recycler.visibility =
                if (result is BasketResult.LoadingState) View.GONE else View.VISIBLE
            // The active tickets' rows (WalletFunction case 0).
            (result.dataOrNull() as List<WalletContract.TicketItem>?)?.let { bindTickets(ticketsProvider, it) }
        }

        (viewModel as WalletViewModel).cardSelectionLiveData.observe(viewLifecycleOwner) {
            // Every products update redraws all rows, though the list itself is unchanged.
            binding.recycler.adapter?.notifyDataSetChanged()
        }

        // throttleFirst keeps the first tap in each window. With 500 ms, taps 200 ms apart toggle
        // the selection once.
        val debounceMs = (ticketStore.value as ClientConfigSource).client.debounceMillis
        ticketsProvider.updates
            .throttleFirst(debounceMs, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { ticketId -> (viewModel as WalletViewModel).toggleTicketSelection(ticketId) })
            .addTo(disposables)
        // Only open events pass; the ticket opens with false as the second argument.
        ticketsProvider.ticketUpdates.ofType(OpenTicketEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { navigator.openTicket(it.ticket.ticketId, false) }).addTo(disposables)

        // The empty state's button is throttled the same way, and refreshIfIdle does nothing while
        // the wallet is loading.
        disposables.add(
            (binding.emptyState.content.actionButton as MaterialButton).viewClicks()
                .throttleFirst(
                    (ticketStore.value as ClientConfigSource).client.debounceMillis,
                    TimeUnit.MILLISECONDS,
                    Schedulers.computation()
                )
                .subscribeBy(onNext = { (viewModel as WalletViewModel).refreshIfIdle() })
        )
    }
}
