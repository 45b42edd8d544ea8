package itemviews

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tickets.wallet.WalletItemViews
import travel.ticketless.app.databinding.FragmentTicketListBinding
import travel.ticketless.app.ui.views.PullToRefreshView

/**
 * The views of the inbox and expired ticket lists (layout fragment_ticket_list) as the ticket list
 * fragment uses them; [getItems] are the views the pull-to-refresh edge effect moves.
 */
class TicketListItemViews(val binding: FragmentTicketListBinding) : WalletItemViews {
    override fun getItems(): Collection<View> =
        listOf(binding.recyclerView, binding.statusText, binding.imageView)

    override fun getStatusText(): TextView = binding.statusText

    override fun getRefreshView(): PullToRefreshView = binding.refreshView

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun getImageView(): ImageView = binding.imageView
}
