package itemviews

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tickets.wallet.WalletItemViews
import travel.ticketless.app.databinding.FragmentTicketListActiveBinding
import travel.ticketless.app.ui.views.PullToRefreshView

/**
 * The views of the active ticket list (layout fragment_ticket_list_active) as the ticket list
 * fragment uses them; [getItems] are the views the pull-to-refresh edge effect moves.
 */
class ActiveTicketItemViews(val binding: FragmentTicketListActiveBinding) : WalletItemViews {
    override fun getItems(): Collection<View> =
        listOf(binding.recycler, binding.statusText, binding.imageView, binding.emptyState.root)

    override fun getStatusText(): TextView = binding.statusText

    override fun getRefreshView(): PullToRefreshView = binding.refreshView

    override fun getRecyclerView(): RecyclerView = binding.recycler

    override fun getImageView(): ImageView = binding.imageView
}
