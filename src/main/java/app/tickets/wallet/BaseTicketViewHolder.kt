package app.tickets.wallet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import io.reactivex.rxjava3.subjects.PublishSubject
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract

/**
 * Base of the wallet's ticket rows. [boundItem] is the item last bound; [item] is its ticket (the
 * first ticket of a group), read by the click mappers when a click arrives.
 */
abstract class BaseTicketViewHolder(
    adapter: BaseTicketAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {

    var boundItem: WalletContract.TicketItem? = null

    val item: TicketModel
        get() = checkNotNull(boundItem?.item)

    /** Emits once each bind has updated every view. */
    val bindEvents: PublishSubject<Unit> = PublishSubject.create()

    abstract fun bind(item: WalletContract.TicketItem)

    abstract fun unbind()

    abstract fun expandWarning(expanded: Boolean)

    abstract fun isWarningExpanded(): Boolean

    abstract fun postDetails(categoryText: String?, description: String?)
}
