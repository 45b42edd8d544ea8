package app.tickets.wallet

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.executors.CoroutineConfig
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import app.tickets3.SelectTicketEvent
import app.tickets3.TicketEvent
import app.util2.DiffConfigFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract
import java.time.Clock

/**
 * Base of the wallet's ticket list adapters: a list of wallet ticket items, diffed on the app's
 * background executor, whose rows are [BaseTicketViewHolder]s. It observes the list's view
 * lifecycle (TicketListFragment.prepareRecyclerView adds it) and collects the rows' click events.
 */
abstract class BaseTicketAdapter(
    val settings: AppSettingsProvider,
    coroutineConfig: CoroutineConfig,
    open val clock: Clock
) : ListAdapter<WalletContract.TicketItem, RecyclerView.ViewHolder>(
    DiffConfigFactory.create(coroutineConfig, TicketItemDiff)
), DefaultLifecycleObserver {

    /** The rows' click events; every holder subscribes this once. */
    val events: PublishSubject<Any> = PublishSubject.create()

    /** The ticket events of [events]. */
    val ticketUpdates: Observable<TicketEvent> = events.ofType(TicketEvent::class.java)

    /** The ids of the tickets whose rows were selected. */
    val updates: Observable<String> =
        events.ofType(SelectTicketEvent::class.java).map { it.ticket.ticketId }

    /** The plurals resource of the additional ITSO tickets row. */
    open fun layoutResource(): Int = 2131886091

    fun additionalTicketsPlural(): Int = layoutResource()

    /** The settings as they stand now. */
    fun preferences(): AppSettings = settings.currentSettings()

    /** The position of the item holding the ticket with id [ticketId], or null if the list has none. */
    fun positionOf(ticketId: String): Int? =
        currentList.indexOfFirst { it.item?.ticketId == ticketId }.takeIf { it >= 0 }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        val key = when (item) {
            is WalletContract.TicketItem.Group -> item.bundleId
            else -> item.item?.ticketId ?: item.javaClass.name
        }
        return key.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseTicketViewHolder).bind(getItem(position))
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BaseTicketViewHolder)?.unbind()
    }

    private object TicketItemDiff : DiffUtil.ItemCallback<WalletContract.TicketItem>() {
        override fun areItemsTheSame(oldItem: WalletContract.TicketItem, newItem: WalletContract.TicketItem): Boolean =
            oldItem.javaClass == newItem.javaClass && oldItem.item?.ticketId == newItem.item?.ticketId

        override fun areContentsTheSame(oldItem: WalletContract.TicketItem, newItem: WalletContract.TicketItem): Boolean =
            oldItem == newItem
    }
}
