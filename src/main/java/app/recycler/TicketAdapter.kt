/*
 * Adapter for the wallet ticket list that turns lifecycle start and stop into a boolean stream and
 * picks a row holder by view type. ticketFlow starts as false. Because a BehaviorSubject replays
 * its latest value, a holder that subscribes later still gets the current started state at once.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.executors.CoroutineConfig
import app.settings.AppSettingsProvider
import app.tickets.wallet.AdditionalItsoTicketsViewHolder
import app.tickets.wallet.BaseTicketAdapter
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import travel.ticketless.app.R

class TicketAdapter(
    settings: AppSettingsProvider,
    config: CoroutineConfig,
    override val clock: Clock,
) : BaseTicketAdapter(settings, config, clock) {

    /** Whether the list's view is started (the adapter observes its lifecycle); while it is, the rows tick their status (ticketSelector). */
    val ticketFlow: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override fun onStart(owner: LifecycleOwner) = ticketFlow.onNext(true)

    override fun onStop(owner: LifecycleOwner) = ticketFlow.onNext(false)

    /**
     * View type 0 gets the ticket row layout and a TicketViewHolder, and any other type gets the
     * additional ITSO layout. Both inflate with attachToRoot false, since RecyclerView attaches
     * the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> TicketViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.view_wallet_ticket_item, parent, false)
        )
        else -> AdditionalItsoTicketsViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.view_wallet_additional_itso_item, parent, false)
        )
    }
}
