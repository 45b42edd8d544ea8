/*
 * Creates one TicketViewHolder per row from the view_ticket layout and passes the adapter to it.
 * Through that reference each holder reads the adapter's clock and preferences and feeds its
 * clicks into the adapter's events. A static check decides whether a row shows an expiry date or,
 * for groups, a count.
 */
package ticketlist.adapters

import app.settings.AppSettingsProvider
import app.executors.CoroutineConfig
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import app.tickets.wallet.BaseTicketAdapter
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract
import java.time.Clock

class TicketListAdapter(
    userInterfaceConfig: AppSettingsProvider,
    logger: CoroutineConfig,
    override val clock: Clock
) : BaseTicketAdapter(userInterfaceConfig, logger, clock) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated with attach set to false because RecyclerView attaches it itself;
        // the parent is passed only so its layout parameters apply.
        return TicketViewHolder(
            adapter = this,
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_ticket,
                parent,
                false
            )
        )
    }

    companion object {
        /**
         * Whether the item has an expiry to show; a group only when all of its tickets are present.
         */
        @JvmStatic
        fun showsExpiry(adapter: TicketListAdapter, item: WalletContract.TicketItem): Boolean {
            // Example: a Group with totalCount 3 but only 2 items returns false even when its
            // first ticket has an expiry, while a non-group only needs one of the two expiry
            // sources.
            return (
                    item.item?.activationExpiryDuration != null ||
                            item.item?.restrictions
                                ?.mapNotNull { restriction -> restriction as? RestrictionModel.Expiration }
                                ?.firstOrNull()?.detail
                                ?.expiry != null
                    ) &&
                    (
                            item !is WalletContract.TicketItem.Group ||
                                    item.totalCount == item.items.size
                            )
        }
    }
}
